/*
 * build turns a typed closure into the single FoundationCall class by casting it to take
 * ResponseListener<Any?>. The result is usable as a Call<T> because Call is contravariant.
 */
package at.torvaria.library.storehouse.call

import at.torvaria.library.storehouse.ResponseListener

/**
 * Receives the states of a strategy run (see [ResponseListener]). Contravariant, so a call for a
 * wider type (e.g. `T?`) can be given to a strategy of `T`.
 */
interface Call<in T> {

    fun onResponse(listener: ResponseListener<T>)

    companion object {

        fun <T> build(closure: (ResponseListener<T>) -> Unit): Call<T> {
            // The cast is unchecked, but FoundationCall only forwards what it is given, and as a
            // Call<T> it is only given ResponseListener<T>.
            @Suppress("UNCHECKED_CAST")
            return FoundationCall(closure as (ResponseListener<Any?>) -> Unit)
        }
    }
}

/**
 * The [Call] every builder makes: hands each state to its closure.
 */
class FoundationCall(private val closure: (ResponseListener<Any?>) -> Unit) : Call<Any?> {

    override fun onResponse(listener: ResponseListener<Any?>) {
        closure(listener)
    }
}
