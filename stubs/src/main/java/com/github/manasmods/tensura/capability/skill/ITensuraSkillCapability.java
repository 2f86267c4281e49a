// Stand-in for Tensura's skill capability interface: analysis (appraisal) mode, level and distance.
package com.github.manasmods.tensura.capability.skill;

public interface ITensuraSkillCapability {
    int getAnalysisMode();
    void setAnalysisMode(int mode);
    int getAnalysisLevel();
    void setAnalysisLevel(int level);
    int getAnalysisDistance();
    void setAnalysisDistance(int distance);
}
