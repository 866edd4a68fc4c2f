package coroutines

import java.io.Serializable

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

import kotlin.coroutines.EmptyCoroutineContext

/** A context of one element and the context to its left (the standard library's own CombinedContext is internal). */
class CombinedContext(
    val element: Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Walks the left chain in a loop rather than by recursion and returns the first element
     * matching key.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the last left that is not a CombinedContext counts as one element;
        // CombinedContext(a, CombinedContext(b, x)) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun equalsElement(element: Element): Boolean =
        get(element.key) == element

    // Checks that context holds every element of this chain.
    private tailrec fun containsAll(context: CombinedContext): Boolean {
        if (!context.equalsElement(element)) return false
        val left = left
        if (left is CombinedContext) {
            return left.containsAll(context)
        } else {
            return context.equalsElement(left as Element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else {
            super.plus(context)
        }

    override fun minusKey(key: Key<*>): CoroutineContext {
        // If this node's element matches key, removing it leaves just left.
        element[key]?.let { return left }
        return left.minusKey(key).let {
            when {
                it === left -> this
                // When the rest reduces to EmptyCoroutineContext, element alone remains and needs no
                // wrapping node.
                it === EmptyCoroutineContext -> element
                else -> CombinedContext(element, it)
            }
        }
    }

    override fun toString(): String = "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() &&
                containsAll(other)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()
}
