/*
 * Combines a consent manager stub, an object constructor, a host resolver and a JSON codec for
 * websocket operation messages in one stateless class, plus a companion of shared instances and
 * small helpers. The consent side keeps no listeners and always reports GRANTED. Outgoing messages
 * go through b(), which opens a writer, calls writer.y(), lets writeMessage emit the fields for
 * the message's subtype, then calls writer.W(). Incoming messages go through j(), which hands a
 * reader over a peeked copy of the source to parseMessage; that reads one JSON map and picks an
 * n3.d_2 subtype from its "type" field. The remaining helpers cover preconditions, list and array
 * utilities and coroutine marker symbols.
 */
package app.consent

import com.apollographql.apollo.api.internal.json.JsonEncodingException
import com.branelor.minidokaid.R
import com.google.android.gms.internal.measurement.f6_2
import com.google.android.gms.internal.measurement.m8_2
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.w9_2
import com.google.gson.internal.ObjectConstructor
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress
import java.util.Collections
import java.util.TreeSet
import kotlinx.coroutines.internal.Symbol
import uh.ConsentListener
import uh.ConsentState

/**
 * AppHelpers has no instance fields, so the four companion instances behave identically.
 */
open class AppHelpers :
	ConsentManager,
	ls.b_2.b_3,
	ObjectConstructor<Any>,
	gp.b_2,
	il.c2_2,
	ji.e_2,
	n3.c_2,
	tf.a_2 {
	/**
	 * Listeners are never stored, so there is nothing to clear.
	 */
	override fun clearListeners() {
	}

	companion object {
		val syncHandler: AppHelpers = AppHelpers()

		val sharedHandler: AppHelpers = AppHelpers()

		val noopHandler: AppHelpers = AppHelpers()

		val defaultInstance: AppHelpers = AppHelpers()

		val serializer: m8_2 = m8_2()

		val measurementFlags: n8_2 = n8_2()

		/**
		 * Each Symbol is a distinct marker object; its string is only its name.
		 */
		val COMPLETING_ALREADY: Symbol = Symbol("COMPLETING_ALREADY")

		val COMPLETING_WAITING_CHILDREN: Symbol = Symbol("COMPLETING_WAITING_CHILDREN")

		val COMPLETING_RETRY: Symbol = Symbol("COMPLETING_RETRY")

		val TOO_LATE_TO_CANCEL: Symbol = Symbol("TOO_LATE_TO_CANCEL")

		val SEALED: Symbol = Symbol("SEALED")

		/**
		 * One shared qs.t0_2 per Boolean value, with falseFlag below.
		 */
		val trueFlag: qs.t0_2 = qs.t0_2(true)

		val spinnerAttrs: IntArray = intArrayOf(R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor)

		val falseFlag: qs.t0_2 = qs.t0_2(false)

		/**
		 * Maps a zero-based index to the one-based value from 1 to 6: index 2 gives 3, and any
		 * index outside 0..5 falls through to 1.
		 */
		fun fromIndex(index: Int): Int {
			for (value in intArrayOf(1, 2, 3, 4, 5, 6)) {
				val ordinal = value - 1

				if (value == 0) throw NullPointerException()

				if (ordinal != index) continue

				return value
			}

			return 1
		}

		/**
		 * A missing or null "payload" entry gives an empty map; a value that is not a map throws
		 * ClassCastException.
		 */
		fun getPayload(map: Map<String, Any?>): Map<String, Any?> {
			return (map["payload"] as Map<String, Any?>?)?.let {
				Collections.unmodifiableMap(it)
			} ?: run { emptyMap() }
		}

		/**
		 * Boxes whose field a is null and non-box values both come back unchanged.
		 */
		fun unwrapValue(state: Any?): Any? {
			val box: qs.d1_2? = if (state is qs.d1_2) {
				state
			} else {
				null
			}

			return if (box == null) {
				state
			} else {
				box.a ?: state
			}
		}

		fun requireNotNull(obj: Any?) {
			if (obj == null) {
				throw IllegalArgumentException("Object must not be null")
			}
		}

		/**
		 * Only length is checked, so " " passes while null and "" throw.
		 */
		fun requireNotEmpty(s: String?) {
			if (s == null || s.length == 0) {
				throw IllegalArgumentException("String must not be empty")
			}
		}

		fun requireNotEmptyWithMessage(s: String?, message: String?) {
			if (s == null || s.length == 0) {
				throw IllegalArgumentException(message)
			}
		}

		fun stackTraceToString(e: Throwable): String {
			val writer = StringWriter()
			e.printStackTrace(java.io.PrintWriter(writer))
			return writer.toString()
		}

		/**
		 * Growing pads with nulls; a smaller newSize truncates.
		 */
		fun copyOfArray(newSize: Int, array: Array<Any?>): Array<Any?> {
			val copyOf = array.copyOf(newSize) as Array<Any?>
			return copyOf
		}

		/**
		 * toIndex is exclusive: clearRange(1, 3, arr) nulls arr[1] and arr[2] only.
		 */
		fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
			for (index in fromIndex until toIndex) {
				array[index] = null
			}
		}

		fun throwCountOverflow() {
			throw ArithmeticException("Count overflow has happened.")
		}

		fun throwIndexOverflow() {
			throw ArithmeticException("Index overflow has happened.")
		}

		fun listOfNullable(o: Any?): List<Any?> {
			return if (o == null) emptyList() else singletonList2(o)
		}

		/**
		 * A non-empty result is backed by the vararg array, so it has a fixed size.
		 */
		fun listOfAll(vararg elements: Any?): List<Any?> {
			val count = elements.size

			return if (count > 0) elements.asList() else emptyList()
		}

		fun requireTrue(condition: Boolean) {
			if (!condition) {
				throw IllegalArgumentException("Must be true")
			}
		}

		/**
		 * An empty iterable gives an empty set, not null.
		 */
		fun collectNames(iterable: Iterable<xr.i_2>): HashSet<nr.e_2>? {
			val names = HashSet<nr.e_2>()

			for (scope in iterable) {
				// A single scope without names makes the whole result unknown.
				val scopeNames = scope.e() ?: return null
				qp.s_2.R(scopeNames, names)
			}

			return names
		}

		/**
		 * Writes only the fields; b() supplies the surrounding writer.y() and writer.W().
		 * Connection init leaves out "payload" when it is empty, stop writes a null id, and any
		 * other subtype writes nothing.
		 */
		fun writeMessage(message: n3.b_2, writer: w2.d_2) {
			if (message is n3.b_2.a_2) {
				writer.a("type")
				writer.j0("connection_init")
				val payload = message.a

				if (!payload.isEmpty()) {
					writer.a("payload")
					f6_2.p(payload, writer)
				}
			} else if (message is n3.b_2.b_3) {
				writer.a("id")
				writer.j0(null as String?)
				writer.a("type")
				writer.j0("start")
				writer.a("payload")
				writer.y()
				writer.a("variables")

				// Start messages always fail at this point.
				throw NullPointerException()
			} else if (message is n3.b_2.c_2) {
				writer.a("id")
				writer.j0(null as String?)
				writer.a("type")
				writer.j0("stop")
			} else if (message is n3.b_2.d_2) {
				writer.a("type")
				writer.j0("connection_terminate")
			}
		}

		/**
		 * Zero gives an empty array; a negative capacity throws.
		 */
		fun newObjectArray(capacity: Int): Array<Any?> {
			val valid: Boolean

			if (capacity >= 0) {
				valid = true
			} else {
				valid = false
			}

			return if (valid) {
				arrayOfNulls(capacity)
			} else {
				val message = "capacity must be non-negative."

				throw IllegalArgumentException(message.toString())
			}
		}

		/**
		 * Names with no entry in oq.c_2.k are rejected with IllegalArgumentException; otherwise
		 * the mapped name is looked up through ur.a_2.e(readOnly).
		 */
		fun toMutableType(readOnly: pq.e_2): pq.e_2 {
			val fqName = qr.g_2.g(readOnly)
			val oppositeFqName = oq.c_2.k.get(fqName)

			return if (oppositeFqName == null) {
				val message = "Given class " + readOnly + " is not a read-only collection"

				throw IllegalArgumentException(message)
			} else {
				ur.a_2.e(readOnly).j(oppositeFqName)
			}
		}

		/**
		 * The result is always a mutable ArrayList, even with no arguments.
		 */
		fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
			return when (elements.size) {
				0 -> arrayListOf()
				else -> ArrayList(elements.asList())
			}
		}

		/**
		 * An empty list gives -1.
		 */
		fun lastIndex(list: List<*>): Int {
			return list.size - 1
		}

		fun logWarning(message: String, vararg args: Any?) {
			// Logging is compiled out; only the argument copy remains.
			args.copyOf(args.size)
		}

		/**
		 * Sizes 0 and 1 are replaced by immutable lists; longer lists come back as the same
		 * instance.
		 */
		fun normalizeList(list: List<Any?>): List<Any?> {
			return when (list.size) {
				0 -> emptyList()
				1 -> singletonList2(list.get(0))
				else -> list
			}
		}

		fun singletonList2(o: Any?): List<Any?> {
			val singletonList = java.util.Collections.singletonList(o)

			return singletonList
		}

		fun logMessage(message: String, vararg args: Any?) {
			// Logging is compiled out; only the argument copy remains.
			args.copyOf(args.size)
		}

		fun requireNotNullWithMessage(obj: Any?, str: String?) {
			if (obj == null) {
				throw IllegalArgumentException(str)
			}
		}

		/**
		 * Returns null when oq.c_2.g finds no class id; otherwise the builtIns lookup result,
		 * which may itself be null.
		 */
		fun findBuiltInClass(helpers: AppHelpers, fqName: nr.c_2, builtIns: mq.j_2): pq.e_2? {
			val classId = oq.c_2.g(fqName)

			if (classId != null) {
				return builtIns.j(classId.b())
			} else {
				return null
			}
		}

		/**
		 * A null top-level value throws. connection_ack and ka carry no data, complete carries
		 * only id, data and error carry id plus payload, and connection_error carries only
		 * payload.
		 */
		fun parseMessage(reader: w2.a_2): n3.d_2 {
			val message = w2.f_2(reader).f() ?: throw IllegalArgumentException("Required value was null.")
			val id = message["id"] as String?
			val type = message["type"] as String?

			when (type) {
				"connection_ack" -> {
					return n3.d_2.b_2()
				}

				"complete" -> {
					return n3.d_2.a_2(id)
				}

				"data" -> {
					val payload = getPayload(message)

					return n3.d_2.e_2(id, payload)
				}

				"error" -> {
					val payload = getPayload(message)

					return n3.d_2.f_2(id, payload)
				}

				"connection_error" -> {
					val payload = getPayload(message)

					return n3.d_2.c_2(payload)
				}

				"ka" -> {
					return n3.d_2.d_3()
				}

				// A missing type lands here and reaches the same error as an unknown one, e.g.
				// "Unsupported message type null".
				null -> {
				}
			}

			val errorMessage = "Unsupported message type " + type

			throw IllegalArgumentException(errorMessage)
		}

		fun convertTime(value: Long, sourceUnit: ps.c_2, targetUnit: ps.c_2): Long {
			return targetUnit.t.convert(value, sourceUnit.t)
		}
	}

	override fun a(): Any? {
		// Reading the flag list first makes sure its class is initialized.
		il.e2_2.a
		return w9_2.u.a().j()
	}

	/**
	 * Throws UnknownHostException when the name cannot be resolved.
	 */
	override fun resolve(host: String): InetAddress {
		return InetAddress.getByName(host)
	}

	override fun d(actionParams: pf.e_2?, action: rf.g_2?) {
	}

	override fun addListener(callback: ConsentListener) {
	}

	/**
	 * Always GRANTED, and registered listeners are ignored, so none is ever notified.
	 */
	override fun getConsent(): ConsentState {
		return ConsentState.GRANTED
	}

	override fun h(handle: pf.e_2?): File? {
		return null
	}

	override fun i(target: Any) {
	}

	/**
	 * Each call returns a new empty TreeSet, which orders by natural ordering, so its elements
	 * must be Comparable.
	 */
	override fun construct(): Any {
		return TreeSet<Any?>()
	}

	/**
	 * IOException propagates to the caller; any other failure while parsing, including
	 * JsonEncodingException, is returned as n3.d_2.g_2 built from source.m0().
	 */
	override fun j(source: lt.f_2): n3.d_2 {
		return try {
			source.peek().use { peeked ->
				w2.a_2(peeked).use { reader ->
					parseMessage(reader)
				}
			}
		} catch (e: JsonEncodingException) {
			n3.d_2.g_2(source.m0())
		} catch (e: IOException) {
			throw e
		} catch (e: Exception) {
			n3.d_2.g_2(source.m0())
		}
	}

	/**
	 * use closes the writer even when writeMessage throws, as it does for start messages.
	 */
	override fun b(message: n3.b_2, sink: lt.f_2) {
		w2.d_2(sink).use { writer ->
			writer.y()

			writeMessage(message, writer)

			writer.W()
		}
	}

	/**
	 * Throws ClassCastException for anything that is not a pq.e_2; the supertypes from j().f() are
	 * passed through ns.t_2.l0 with br.v_2.t.
	 */
	override fun c(o: Any?): Iterable<*> {
		val classDescriptor = o as pq.e_2
		val supertypes = classDescriptor.j().f()
		return ns.t_2.l0(supertypes.asSequence(), br.v_2.t).asIterable()
	}
}
