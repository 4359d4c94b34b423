/*
 * Declares a reflective view of a callable that can be invoked with positional or named arguments
 * and inspected for its parameters, return type, visibility and modifiers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface FunctionReflect extends CallableBase {
    Object call(Object... args);
    Object callBy(Map args);
    List getParameters();
    TypeRef getReturnType();
    List getTypeParameters();
    VisibilityLevel getVisibility();
    boolean isAbstract();
    boolean isFinal();
    boolean isOpen();
    boolean isSuspend();
}
