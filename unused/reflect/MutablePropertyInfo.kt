/*
 * Adds a setter, invocable with a receiver and a new value.
 */
package reflect

interface MutablePropertyInfo<T, V> : PropertyInfo<T, V>, PropertyBase<V> {
    val setter: Setter<T, V>

    interface Setter<in T, in V> : UnitFunctionInfo<V>, (T, V) -> Unit
}
