// Stand-in for rxhttp's Await: a request whose value is awaited in a coroutine.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
