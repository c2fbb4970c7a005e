/*
 * Describes a property read from a receiver directly, through get, through its getter, or through
 * its delegate.
 */
package reflect

interface PropertyInfo<in T, out V> : PropertyBase<V>, (T) -> V {
    fun get(receiver: T): V

    fun getDelegate(receiver: T): Any?

    val getter: Getter<T, V>

    interface Getter<in T, out V> : PropertyBase.Accessor<V>, (T) -> V
}
