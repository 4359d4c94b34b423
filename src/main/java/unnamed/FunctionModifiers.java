/*
 * Reports the declaration modifiers of a reflected function as boolean flags.
 */
package unnamed;

public interface FunctionModifiers extends FunctionReflect, EventSource {
    boolean isExternal();
    boolean isInfix();
    boolean isInline();
    boolean isOperator();
    @Override
    boolean isSuspend();
}
