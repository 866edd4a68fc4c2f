package q6

import java.io.Serializable

import m0.s_2

import y6.p_2

class c_2(
    val element: f_2,
    val left: h_2
) : h_2, Serializable {

    /**
     * Walks the left chain in a loop rather than by recursion and returns the first element
     * matching key.
     */
    override fun m(key: g_2): f_2? {
        var cur = this
        while (true) {
            cur.element.m(key)?.let { return it }
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                return next.m(key)
            }
        }
    }

    override fun j(initial: Any?, operation: p_2): Any? =
        operation.j(left.j(initial, operation), element)

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the last left that is not a c_2 counts as one element; c_2(a, c_2(b,
        // x)) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? c_2 ?: return size
            size++
        }
    }

    private fun equalsElement(element: f_2): Boolean =
        m(element.key) == element

    // Checks that context holds every element of this chain.
    private tailrec fun containsAll(context: c_2): Boolean {
        if (!context.equalsElement(element)) return false
        val left = left
        if (left is c_2) {
            return left.containsAll(context)
        } else {
            return context.equalsElement(left as f_2)
        }
    }

    override fun u(context: h_2): h_2 =
        if (context === i_2.e) this else {
            context.j(this, s_2.i) as h_2
        }

    override fun p(key: g_2): h_2 {
        // If this node's element matches key, removing it leaves just left.
        element.m(key)?.let { return left }
        return left.p(key).let {
            when {
                it === left -> this
                // When the rest reduces to i_2.e, element alone remains and needs no wrapping
                // node.
                it === i_2.e -> element
                else -> c_2(element, it)
            }
        }
    }

    override fun toString(): String = "[" + (j("", s_2.h) as String) + "]"

    override fun equals(other: Any?): Boolean =
        this === other || other is c_2 && other.size() == size() &&
                containsAll(other)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()
}
