/*
 * Function description with a Unit result, extended by MutablePropertyInfo.Setter.
 */
package reflect

interface UnitFunctionInfo<in V> : FunctionInfo<Unit>
