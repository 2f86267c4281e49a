// Stand-in for Minecraft's EntityRendererProvider: the factory registered per entity type, and the Context it gets.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context ctx); // create

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final EntityModelSet modelSet;
        private final Font font;
        /**
         * Built fresh for each Context in this stub, whereas Minecraft's Context is handed the
         * client's one shared ItemRenderer.
         */
        private final ItemRenderer itemRenderer = new ItemRenderer();

        public Context(EntityRenderDispatcher dispatcher, EntityModelSet modelSet, Font font) { this.dispatcher = dispatcher; this.modelSet = modelSet; this.font = font; }
        public EntityRenderDispatcher m_174022_() { return dispatcher; } // getEntityRenderDispatcher
        public EntityModelSet m_174027_() { return modelSet; } // getModelSet
        public ModelPart m_174023_(ModelLayerLocation loc) { return modelSet.m_171103_(loc); } // bakeLayer
        public Font m_174028_() { return font; } // getFont
        public ItemRenderer m_174025_() { return itemRenderer; } // getItemRenderer
    }
}
