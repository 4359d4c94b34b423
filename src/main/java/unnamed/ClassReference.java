/*
 * Wraps a java.lang.Class and answers reflection-style questions about it without a full
 * reflection library. Equality and hashing both go through ClassRegistry.javaObjectType, so two
 * references are equal exactly when that mapping gives equal classes, and the two methods stay
 * consistent. computeSimpleName derives a display name from the wrapped class by case: anonymous,
 * local, array or other. The static initializer pairs a fixed list of classes with their positions
 * once, when the class loads.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ClassReference implements ClassReferenceSource, ReflectiveType, CallableBase {
    public final Class jClass;

    // Pairs each listed class with its index; the resulting map is not kept
    static {
        Class[] classes = new Class[]{Initializer.class, PrimitiveClass2.class, PrimitiveClass3.class, TriFunction.class, PrimitiveClass5.class, PrimitiveClass6.class, PrimitiveClass7.class, PrimitiveClass8.class, ChallengeListener.class, ExtendedCallbackContract.class, PrimitiveClass11.class, PrimitiveClass12.class, PrimitiveClass13.class, TypedSource.class, PrimitiveClass15.class, FlowableSubscriber.class, PrimitiveClass17.class, PrimitiveClass18.class, DataSourceMarker.class, PrimitiveClass20.class, PrimitiveClass21.class, PrimitiveClass22.class, PrimitiveClass23.class};
        int index = 0;
        Iterable iterable = ArrayIterables.asIterable(classes);
        ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(iterable, 10));
        for (Object element : iterable) {
            int nextIndex = index + 1;
            // The check runs before the pair is added: an int index that wrapped past
            // Integer.MAX_VALUE turns negative and is rejected with an ArithmeticException.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            Class type = (Class) element;
            Integer boxedIndex = index;
            list.add(new ClassIndex(type, boxedIndex));
            index = nextIndex;
        }
        ListSorter.toMap(list);
    }

    public ClassReference(Class type) {
        this.jClass = type;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassReference && ClassRegistry.javaObjectType(this).equals(ClassRegistry.javaObjectType((ClassReference)other));
    }

    @Override
    public final int hashCode() {
        return ClassRegistry.javaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }

    /**
     * Anonymous classes yield null. For a local class, the enclosing method's or constructor's
     * name plus '$' is stripped, e.g. simple name "run$Task" inside method "run" gives "Task".
     * With neither an enclosing method nor constructor, the text after the first '$' (char code
     * 36) is kept, or the whole name if there is none.
     */
    public final String computeSimpleName() {
        Class type = this.jClass;
        if (type.isAnonymousClass()) {
            return null;
        } else if (type.isLocalClass()) {
            String simpleName = type.getSimpleName();
            Method enclosingMethod = type.getEnclosingMethod();
            if (enclosingMethod != null) {
                return StringExtensions.substringAfter(simpleName, enclosingMethod.getName() + "$");
            }

            Constructor enclosingConstructor = type.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringExtensions.substringAfter(simpleName, enclosingConstructor.getName() + "$");
            }

            int dollarIndex = simpleName.indexOf(36, 0);
            return dollarIndex == -1 ? simpleName : simpleName.substring(dollarIndex + 1, simpleName.length());
        } else if (type.isArray()) {
            // Arrays of primitives get the mapped component name followed by "Array". Object
            // arrays, and primitives with no mapping, yield plain "Array".
            Class componentType = type.getComponentType();
            String arrayName = null;
            if (componentType.isPrimitive()) {
                String componentName = AbstractMapBase.simpleNameFor(componentType.getName());
                if (componentName != null) {
                    arrayName = componentName.concat("Array");
                }
            }

            if (arrayName == null) {
                return "Array";
            }
            return arrayName;
        } else {
            // Classes that are neither local nor arrays use the name map first and fall back to
            // Class.getSimpleName when the map has no entry.
            String mappedName = AbstractMapBase.simpleNameFor(type.getName());
            if (mappedName == null) {
                return type.getSimpleName();
            }

            return mappedName;
        }
    }
}
