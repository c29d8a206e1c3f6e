/*
 * Holds the calls screen state: history and lines lists, a names map, the live session, loading
 * and placing flags, and an error message. equals compares all seven fields in declaration order.
 * hashCode folds the same fields with multiplier 31, and a null live or error contributes 0. Two
 * states with equal list and map contents therefore compare equal even when they are different
 * instances.
 */
package app.call2

import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto

public data class CallsUiState(val history: MutableList<Any?>, val lines: MutableList<Any?>, val names: MutableMap<String?, String?>, val live: CallSessionDto?, val loading: Boolean, val placing: Boolean, val error: String?) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if ((other !is CallsUiState)) {
            return false
        }
        if ((history != other.history)) {
            return false
        }
        if ((lines != other.lines)) {
            return false
        }
        if ((names != other.names)) {
            return false
        }
        if ((live != other.live)) {
            return false
        }
        if (loading != other.loading) {
            return false
        }
        if (placing != other.placing) {
            return false
        }
        if ((error != other.error)) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        var result: Int = history.hashCode()
        // This folds lines and then names in one expression. It gives the same result as two
        // separate multiply-by-31 steps.
        result = (31 * result + lines.hashCode()) * 31 + names.hashCode()
        result = result * 31 + (live?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so loading and placing change
        // the hash even when every other field hashes to 0.
        result = result * 31 + loading.hashCode()
        result = result * 31 + placing.hashCode()
        result = result * 31 + (error?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "CallsUiState(history=" + history + ", lines=" + lines + ", names=" + names + ", live=" + live + ", loading=" + loading + ", placing=" + placing + ", error=" + error + ')'
    }
}
