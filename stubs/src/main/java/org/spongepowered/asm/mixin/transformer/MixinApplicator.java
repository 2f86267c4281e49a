// Stand-in for Mixin's applicator: copies a mixin's fields, initialisers and methods (not @Shadow ones) into the target and wires each @Inject handler in at HEAD, TAIL, RETURN or an INVOKE (shift BEFORE/AFTER), cancellable; no overwrites, redirects or local capture.
package org.spongepowered.asm.mixin.transformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MixinApplicator implements Opcodes {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private static final String SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;", INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";

    static byte[] apply(ClassLoader loader, byte[] bytes, List<MixinAgent.MixinInfo> mixins) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
        for (MixinAgent.MixinInfo mixin : mixins) new MixinApplicator(target, mixin).apply();
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override protected String getCommonSuperClass(String a, String b) { return commonSuper(loader, a, b); }
        };
        target.accept(writer);
        return writer.toByteArray();
    }

    private final ClassNode target;
    private final MixinAgent.MixinInfo info;
    private final ClassNode mixin = new ClassNode();
    private final Map<String, String> renamed = new HashMap<>(); // mixin member name+desc -> name in the target

    private MixinApplicator(ClassNode target, MixinAgent.MixinInfo info) {
        this.target = target;
        this.info = info;
        new ClassReader(info.bytes()).accept(mixin, ClassReader.SKIP_FRAMES);
    }

    private void apply() {
        String simple = mixin.name.substring(mixin.name.lastIndexOf('/') + 1);
        Set<String> fieldNames = new HashSet<>(), methodKeys = new HashSet<>();
        target.fields.forEach(f -> fieldNames.add(f.name));
        target.methods.forEach(m -> methodKeys.add(m.name + m.desc));
        for (FieldNode f : mixin.fields) {
            if (has(f.invisibleAnnotations, SHADOW)) continue;
            String name = fieldNames.contains(f.name) ? f.name + "$" + simple : f.name;
            fieldNames.add(name);
            renamed.put(f.name + f.desc, name);
        }
        List<MethodNode> copied = new ArrayList<>();
        for (MethodNode m : mixin.methods) {
            if (has(m.invisibleAnnotations, SHADOW) || (m.access & ACC_ABSTRACT) != 0 || m.name.equals("<init>") || m.name.equals("<clinit>")) continue;
            String name = m.name;
            // A name and descriptor already in the target give the copy a new name, so tick from
            // mixin Foo becomes tick$Foo, or tick$Foo$1 if that is taken too; the target's own
            // method stays in place and keeps running instead of being replaced.
            for (int i = 0; methodKeys.contains(name + remap(m.desc)); i++) name = m.name + "$" + simple + (i == 0 ? "" : "$" + i);
            methodKeys.add(name + remap(m.desc));
            renamed.put(m.name + m.desc, name);
            copied.add(m);
        }
        for (FieldNode f : mixin.fields) {
            if (has(f.invisibleAnnotations, SHADOW)) continue;
            target.fields.add(new FieldNode(f.access, renamed.get(f.name + f.desc), remap(f.desc), null, f.value));
        }
        for (MethodNode m : mixin.methods) remapBody(m);
        for (MethodNode m : copied) {
            m.name = renamed.get(m.name + m.desc);
            m.desc = remap(m.desc);
            m.signature = null;
            target.methods.add(m);
        }
        mergeInitialisers();
        for (MethodNode m : copied) {
            AnnotationNode inject = find(m.invisibleAnnotations, INJECT);
            if (inject != null) inject(m, inject);
        }
    }

    // ---- copying: every reference to the mixin becomes a reference to the target ----
    private String remap(String desc) {
        return desc == null ? null : desc.replace("L" + mixin.name + ";", "L" + target.name + ";");
    }

    private Object remapConstant(Object c) {
        if (c instanceof Type t) return Type.getType(remap(t.getDescriptor()));
        if (c instanceof Handle h && h.getOwner().equals(mixin.name))
            return new Handle(h.getTag(), target.name, renamed.getOrDefault(h.getName() + h.getDesc(), h.getName()), remap(h.getDesc()), h.isInterface());
        if (c instanceof Handle h) return new Handle(h.getTag(), h.getOwner(), h.getName(), remap(h.getDesc()), h.isInterface());
        return c;
    }

    private void remapBody(MethodNode m) {
        for (AbstractInsnNode insn : m.instructions) {
            if (insn instanceof FieldInsnNode f) {
                if (f.owner.equals(mixin.name)) { f.name = renamed.getOrDefault(f.name + f.desc, f.name); f.owner = target.name; }
                f.desc = remap(f.desc);
            } else if (insn instanceof MethodInsnNode mi) {
                if (mi.owner.equals(mixin.name)) { mi.name = renamed.getOrDefault(mi.name + mi.desc, mi.name); mi.owner = target.name; }
                mi.desc = remap(mi.desc);
            } else if (insn instanceof TypeInsnNode t) {
                t.desc = t.desc.equals(mixin.name) ? target.name : remap(t.desc);
            } else if (insn instanceof LdcInsnNode l) {
                l.cst = remapConstant(l.cst);
            } else if (insn instanceof InvokeDynamicInsnNode d) {
                d.desc = remap(d.desc);
                for (int i = 0; i < d.bsmArgs.length; i++) d.bsmArgs[i] = remapConstant(d.bsmArgs[i]);
            } else if (insn instanceof MultiANewArrayInsnNode a) {
                a.desc = remap(a.desc);
            }
        }
        if (m.localVariables != null) for (LocalVariableNode v : m.localVariables) { v.desc = remap(v.desc); v.signature = null; }
    }

    // the mixin's field initialisers run in each target constructor right after its super() call, its static ones first in <clinit>
    private void mergeInitialisers() {
        for (MethodNode m : mixin.methods) {
            if (m.name.equals("<clinit>")) {
                MethodNode clinit = target.methods.stream().filter(t -> t.name.equals("<clinit>")).findFirst().orElse(null);
                if (clinit == null) { target.methods.add(m); continue; }
                for (AbstractInsnNode i : m.instructions.toArray()) if (i.getOpcode() == RETURN) m.instructions.remove(i);
                clinit.instructions.insert(m.instructions);
                clinit.tryCatchBlocks.addAll(m.tryCatchBlocks);
            } else if (m.name.equals("<init>")) {
                AbstractInsnNode superCall = constructorCall(m);
                if (superCall == null || superCall.getNext() == null) continue;
                for (MethodNode ctor : target.methods) {
                    if (!ctor.name.equals("<init>")) continue;
                    AbstractInsnNode call = constructorCall(ctor);
                    if (call == null || ((MethodInsnNode) call).owner.equals(target.name)) continue; // this(...) runs another constructor
                    ctor.instructions.insert(call, copyWithoutReturns(m, superCall.getNext()));
                }
            }
        }
    }

    private static InsnList copyWithoutReturns(MethodNode m, AbstractInsnNode from) {
        Map<LabelNode, LabelNode> labels = new HashMap<>();
        for (AbstractInsnNode i : m.instructions) if (i instanceof LabelNode l) labels.put(l, new LabelNode());
        InsnList out = new InsnList();
        for (AbstractInsnNode i = from; i != null; i = i.getNext()) if (i.getOpcode() != RETURN) out.add(i.clone(labels));
        return out;
    }

    // the super(...) or this(...) call of a constructor: the first <init> call not matched by a NEW
    private static AbstractInsnNode constructorCall(MethodNode ctor) {
        int pending = 0;
        for (AbstractInsnNode i : ctor.instructions) {
            if (i.getOpcode() == NEW) pending++;
            else if (i instanceof MethodInsnNode mi && mi.getOpcode() == INVOKESPECIAL && mi.name.equals("<init>")) {
                if (pending == 0) return i;
                pending--;
            }
        }
        return null;
    }

    // ---- @Inject ----
    private void inject(MethodNode handler, AnnotationNode inject) {
        boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
        int found = 0;
        for (Object selector : list(value(inject, "method"))) {
            // The method selector is always looked up in the refmap, even under @Inject(remap =
            // false), which Mixin honours.
            for (MethodNode method : targetMethods(resolve((String) selector, true))) {
                for (Object at : list(value(inject, "at"))) {
                    for (AbstractInsnNode[] point : points(method, (AnnotationNode) at)) {
                        callHandler(method, handler, point[0], point[1] != null, cancellable);
                        found++;
                    }
                }
            }
        }
        // Only the config's defaultRequire counts, and only as zero or not: the handler's own
        // require, expect and allow are not read, and one injection meets any positive value,
        // while Mixin demands at least that many.
        if (found == 0) {
            String message = "[mixin] " + mixin.name + "." + handler.name + ": no injection point found in " + target.name + " for " + value(inject, "method");
            if (info.require() > 0) throw new IllegalStateException(message);
            System.err.println(message);
        }
    }

    private String resolve(String reference, boolean remap) {
        return remap ? info.refmap().getOrDefault(reference, reference) : reference;
    }

    private List<MethodNode> targetMethods(String selector) {
        // A selector without a descriptor takes every non-abstract method of that name, and a
        // trailing * is not read as a wildcard, so a name such as tick* matches nothing.
        if (selector.startsWith("L")) selector = selector.substring(selector.indexOf(';') + 1);
        int paren = selector.indexOf('(');
        String name = paren < 0 ? selector : selector.substring(0, paren), desc = paren < 0 ? null : selector.substring(paren);
        List<MethodNode> out = new ArrayList<>();
        for (MethodNode m : target.methods) {
            if (m.name.equals(name) && (desc == null || m.desc.equals(desc)) && (m.access & ACC_ABSTRACT) == 0 && !out.contains(m)) out.add(m);
        }
        return out;
    }

    // each point: {instruction, non-null if the callback goes after it}
    private List<AbstractInsnNode[]> points(MethodNode method, AnnotationNode at) {
        String kind = (String) value(at, "value");
        Object shift = value(at, "shift");
        // ASM stores an enum value as {descriptor, constant name}; a BY shift counts as no shift
        // here and its by amount is ignored, where Mixin moves the point that many instructions.
        boolean after = shift instanceof String[] s && s[1].equals("AFTER");
        String ref = kind.equals("INVOKE") ? resolve((String) value(at, "target"), !Boolean.FALSE.equals(value(at, "remap"))) : null;
        List<AbstractInsnNode[]> out = new ArrayList<>();
        AbstractInsnNode last = null;
        for (AbstractInsnNode i : method.instructions) {
            switch (kind) {
                case "HEAD" -> { if (out.isEmpty()) out.add(new AbstractInsnNode[]{i, null}); }
                case "RETURN" -> { if (isReturn(i)) out.add(new AbstractInsnNode[]{i, null}); }
                case "TAIL" -> { if (isReturn(i)) last = i; }
                case "INVOKE" -> {
                    // The target must equal owner, name and descriptor exactly after refmap
                    // lookup, and every matching call is used, since ordinal and slice are not
                    // read.
                    if (i instanceof MethodInsnNode mi && ref.equals("L" + mi.owner + ";" + mi.name + mi.desc)) out.add(new AbstractInsnNode[]{i, after ? i : null});
                }
                default -> throw new IllegalStateException("@At(\"" + kind + "\") is not supported by this weaver");
            }
        }
        if (last != null) out.add(new AbstractInsnNode[]{last, null});
        return out;
    }

    private static boolean isReturn(AbstractInsnNode i) {
        return i.getOpcode() >= IRETURN && i.getOpcode() <= RETURN;
    }

    private void callHandler(MethodNode method, MethodNode handler, AbstractInsnNode at, boolean after, boolean cancellable) {
        boolean isStatic = (method.access & ACC_STATIC) != 0, handlerStatic = (handler.access & ACC_STATIC) != 0;
        if (isStatic && !handlerStatic) throw new IllegalStateException(handler.name + " must be static to inject into static " + method.name);
        Type[] args = Type.getArgumentTypes(method.desc), params = Type.getArgumentTypes(handler.desc);
        Type ret = Type.getReturnType(method.desc);
        String ci = ret.getSort() == Type.VOID ? CI : CIR;
        boolean passArgs = params.length == args.length + 1;
        if (!passArgs && params.length != 1 || !params[params.length - 1].getInternalName().equals(ci))
            throw new IllegalStateException(handler.name + handler.desc + " does not fit " + method.name + method.desc);
        boolean atReturn = !after && isReturn(at) && ret.getSort() != Type.VOID;
        int ciSlot = method.maxLocals, valueSlot = ciSlot + 1;
        method.maxLocals += 1 + (atReturn ? ret.getSize() : 0);
        InsnList code = new InsnList();
        if (atReturn) code.add(new VarInsnNode(ret.getOpcode(ISTORE), valueSlot));
        code.add(new TypeInsnNode(NEW, ci));
        code.add(new InsnNode(DUP));
        code.add(new LdcInsnNode(method.name));
        code.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (atReturn) {
            code.add(new VarInsnNode(ret.getOpcode(ILOAD), valueSlot));
            box(code, ret);
            code.add(new MethodInsnNode(INVOKESPECIAL, ci, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V"));
        } else {
            code.add(new MethodInsnNode(INVOKESPECIAL, ci, "<init>", "(Ljava/lang/String;Z)V"));
        }
        code.add(new VarInsnNode(ASTORE, ciSlot));
        if (!handlerStatic) code.add(new VarInsnNode(ALOAD, 0));
        if (passArgs) {
            int slot = isStatic ? 0 : 1;
            for (Type a : args) { code.add(new VarInsnNode(a.getOpcode(ILOAD), slot)); slot += a.getSize(); }
        }
        code.add(new VarInsnNode(ALOAD, ciSlot));
        int invoke = handlerStatic ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : INVOKEVIRTUAL;
        code.add(new MethodInsnNode(invoke, target.name, handler.name, handler.desc, (target.access & ACC_INTERFACE) != 0));
        if (cancellable) {
            LabelNode go = new LabelNode();
            code.add(new VarInsnNode(ALOAD, ciSlot));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
            code.add(new JumpInsnNode(IFEQ, go));
            if (ret.getSort() != Type.VOID) {
                code.add(new VarInsnNode(ALOAD, ciSlot));
                code.add(new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;"));
                unbox(code, ret);
            }
            code.add(new InsnNode(ret.getOpcode(IRETURN)));
            code.add(go);
        }
        if (atReturn) code.add(new VarInsnNode(ret.getOpcode(ILOAD), valueSlot));
        if (after) method.instructions.insert(at, code); else method.instructions.insertBefore(at, code);
    }

    private static final String[] BOXES = {null, "java/lang/Boolean", "java/lang/Character", "java/lang/Byte", "java/lang/Short",
            "java/lang/Integer", "java/lang/Float", "java/lang/Long", "java/lang/Double"};

    private static void box(InsnList code, Type t) {
        if (t.getSort() >= Type.ARRAY) return;
        code.add(new MethodInsnNode(INVOKESTATIC, BOXES[t.getSort()], "valueOf", "(" + t.getDescriptor() + ")L" + BOXES[t.getSort()] + ";"));
    }

    private static void unbox(InsnList code, Type t) {
        if (t.getSort() >= Type.ARRAY) { code.add(new TypeInsnNode(CHECKCAST, t.getInternalName())); return; }
        code.add(new TypeInsnNode(CHECKCAST, BOXES[t.getSort()]));
        code.add(new MethodInsnNode(INVOKEVIRTUAL, BOXES[t.getSort()], t.getClassName() + "Value", "()" + t.getDescriptor()));
    }

    // ---- helpers ----
    static Object value(AnnotationNode a, String key) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    private static List<?> list(Object value) {
        return value == null ? List.of() : value instanceof List<?> l ? l : List.of(value);
    }

    private static boolean has(List<AnnotationNode> annotations, String desc) {
        return find(annotations, desc) != null;
    }

    private static AnnotationNode find(List<AnnotationNode> annotations, String desc) {
        if (annotations != null) for (AnnotationNode a : annotations) if (a.desc.equals(desc)) return a;
        return null;
    }

    // frames are recomputed; the class hierarchy is read from class files, never by loading classes mid-transform
    private static String commonSuper(ClassLoader loader, String a, String b) {
        List<String> chainA = supers(loader, a), chainB = supers(loader, b);
        // A class file that is missing or unreadable gives java/lang/Object, where ASM's default
        // getCommonSuperClass would throw TypeNotPresentException.
        if (chainA == null || chainB == null) return "java/lang/Object";
        for (String s : chainA) if (chainB.contains(s)) return s;
        return "java/lang/Object";
    }

    private static List<String> supers(ClassLoader loader, String name) {
        List<String> chain = new ArrayList<>();
        while (name != null) {
            chain.add(name);
            try (InputStream in = loader.getResourceAsStream(name + ".class")) {
                if (in == null) return null;
                ClassReader reader = new ClassReader(in);
                if ((reader.getAccess() & ACC_INTERFACE) != 0) return null;
                name = reader.getSuperName();
            } catch (Exception e) {
                return null;
            }
        }
        return chain;
    }
}
