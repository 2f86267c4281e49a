// Stand-in for Forge's EventBus: annotated and lambda listeners, dispatch by event class and supertypes, priorities, cancel, generic filter.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

import java.io.InputStream;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, java.lang.reflect.Type genericFilter, EventPriority priority, boolean receiveCanceled,
                            Object owner, long order, Consumer<Event> invoker) {}

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, Listener[]> cache = new ConcurrentHashMap<>();
    private long seq;

    public EventBus(String name) { this.name = name; }
    public String getName() { return name; }

    /**
     * Registering the same target twice adds its methods again here, whereas Forge's bus returns
     * early for a target it already holds.
     */
    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> start = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
                if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                addMethod(isClass ? null : target, m, target);
            }
            if (isClass) break;
        }
    }

    private void addMethod(Object instance, Method m, Object owner) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation but takes " + params.length + " arguments, needs exactly one Event subtype");
        java.lang.reflect.Type filter = null;
        if (IGenericEvent.class.isAssignableFrom(params[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
            java.lang.reflect.Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType ap) arg = ap.getRawType();
            if (arg instanceof Class<?>) filter = arg;
        }
        m.setAccessible(true);
        SubscribeEvent a = m.getAnnotation(SubscribeEvent.class);
        add(params[0], filter, a.priority(), a.receiveCanceled(), owner, e -> {
            try { m.invoke(instance, e); }
            catch (InvocationTargetException ex) { throw rethrow(ex.getCause()); }
            catch (IllegalAccessException ex) { throw new RuntimeException(ex); }
        });
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException r) return r;
        if (t instanceof Error err) throw err;
        return new RuntimeException(t);
    }

    private synchronized void add(Class<?> type, java.lang.reflect.Type filter, EventPriority p, boolean rc, Object owner, Consumer<Event> inv) {
        listeners.add(new Listener(type, filter, p, rc, owner, seq++, inv));
        cache.clear();
    }

    @Override public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, false, consumer); }
    @Override public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) { addListener(priority, false, consumer); }
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        Class<?> type = resolveLambdaType();
        if (type != null) { addTyped(type, null, priority, receiveCancelled, consumer); return; }
        // type unknown: offer every event, remembering the classes the lambda's own cast rejects
        Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();
        // Forge's bus throws IllegalStateException when it cannot resolve a lambda's event type;
        // this stub instead subscribes the lambda to every event and skips the classes its cast
        // rejects.
        add(Event.class, null, priority, receiveCancelled, consumer, e -> {
            if (rejected.contains(e.getClass())) return;
            try { cast(consumer).accept(e); }
            catch (ClassCastException ex) {
                StackTraceElement[] st = ex.getStackTrace();
                if (st.length > 0 && st[0].getClassName().contains("$$Lambda")) rejected.add(e.getClass()); else throw ex;
            }
        });
    }
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addTyped(eventType, null, priority, receiveCancelled, consumer);
    }
    @Override public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        Class<?> type = resolveLambdaType();
        addTyped(type == null ? GenericEvent.class : type, filter, EventPriority.NORMAL, false, consumer);
    }
    @Override public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addTyped(eventType, filter, priority, receiveCancelled, consumer);
    }

    private <T extends Event> void addTyped(Class<?> type, java.lang.reflect.Type filter, EventPriority p, boolean rc, Consumer<T> consumer) {
        Consumer<Event> c = cast(consumer);
        add(type, filter, p, rc, consumer, c);
    }
    @SuppressWarnings("unchecked") private static Consumer<Event> cast(Consumer<?> c) { return (Consumer<Event>) c; }

    @Override public synchronized void unregister(Object object) {
        listeners.removeIf(l -> l.owner() == object);
        cache.clear();
    }

    @Override public boolean post(Event event) {
        Listener[] ls = cache.computeIfAbsent(event.getClass(), this::collect);
        java.lang.reflect.Type generic = event instanceof IGenericEvent<?> g ? g.getGenericType() : null;
        for (Listener l : ls) {
            if (event.isCancelable() && event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.genericFilter() != null && !l.genericFilter().equals(generic)) continue;
            event.setPhase(l.priority());
            l.invoker().accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private synchronized Listener[] collect(Class<?> eventClass) {
        return listeners.stream().filter(l -> l.eventType().isAssignableFrom(eventClass))
                .sorted(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order)).toArray(Listener[]::new);
    }

    /**
     * There is no shutdown state here, so post dispatches whether or not start has run; a Forge
     * bus created shut down drops posts until start.
     */
    @Override public void start() {}


    // reads the caller's bytecode: the Consumer lambda created on the calling line names the event type it takes
    private static Class<?> resolveLambdaType() {
        // Forge takes the event type from the lambda object with a type resolver; this lookup
        // instead gives null unless exactly one Consumer lambda taking an Event subtype is created
        // on the caller's source line.
        try {
            StackWalker.StackFrame f = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(s -> s
                    .filter(fr -> !fr.getClassName().startsWith("net.minecraftforge.eventbus.")).findFirst()).orElse(null);
            if (f == null || f.getLineNumber() < 0) return null;
            Class<?> caller = f.getDeclaringClass();
            ClassLoader cl = caller.getClassLoader() != null ? caller.getClassLoader() : ClassLoader.getSystemClassLoader();
            ClassNode cn = new ClassNode();
            try (InputStream in = cl.getResourceAsStream(caller.getName().replace('.', '/') + ".class")) {
                if (in == null) return null;
                new ClassReader(in).accept(cn, ClassReader.SKIP_FRAMES);
            }
            Set<String> found = new LinkedHashSet<>();
            for (MethodNode mn : cn.methods) {
                if (!mn.name.equals(f.getMethodName()) || !mn.desc.equals(f.getDescriptor())) continue;
                int line = -1;
                for (AbstractInsnNode in : mn.instructions) {
                    if (in instanceof LineNumberNode ln) line = ln.line;
                    else if (line == f.getLineNumber() && in instanceof InvokeDynamicInsnNode indy
                            && indy.bsm.getOwner().equals("java/lang/invoke/LambdaMetafactory")
                            && Type.getReturnType(indy.desc).getInternalName().equals("java/util/function/Consumer")
                            && indy.bsmArgs.length > 2 && indy.bsmArgs[2] instanceof Type t && t.getArgumentTypes().length == 1)
                        found.add(t.getArgumentTypes()[0].getClassName());
                }
            }
            if (found.size() != 1) return null;
            Class<?> type = Class.forName(found.iterator().next(), false, cl);
            return Event.class.isAssignableFrom(type) ? type : null;
        } catch (Exception e) {
            return null;
        }
    }
}
