/*
 * Describes a function's modifiers and can itself be invoked as a Function.
 */
package reflect

interface FunctionInfo<out R> : CallableInfo<R>, Function<R> {
    override val isSuspend: Boolean
    val isExternal: Boolean
    val isOperator: Boolean
    val isInfix: Boolean
    val isInline: Boolean
}
