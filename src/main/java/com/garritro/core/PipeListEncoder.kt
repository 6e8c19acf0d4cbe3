package com.garritro.core

import java.util.stream.Collectors

class PipeListEncoder {
    companion object {
        private const val SINGLE_BAR_CHARACTER = "|"
        private const val DOUBLE_BAR_CHARACTER = "||"
        private const val AMPERSAND_CHARACTER = "&"
        private const val BAR_ENCODING = "&bar;"
        private const val AMPERSAND_ENCODING = "&amp;"

        // Every token is wrapped in bars; '&' and '|' inside a token are escaped first.
        @JvmStatic
        fun encode(tokens: Collection<String>?): String {
            // A null or empty collection encodes to "", which decode turns back into an empty
            // list.
            if (tokens == null || tokens.isEmpty()) {
                return ""
            }

            return SINGLE_BAR_CHARACTER + tokens
                .stream()
                .map { t -> encodeToken(t) }
                .collect(Collectors.joining(DOUBLE_BAR_CHARACTER)) + SINGLE_BAR_CHARACTER
        }

        private fun encodeToken(t: String): String {
            // '&' is escaped before '|' so the '&' of "&bar;" is not escaped again. Example:
            // "a|b&c" becomes "a&bar;b&amp;c".
            return t.replace(AMPERSAND_CHARACTER, AMPERSAND_ENCODING).replace(SINGLE_BAR_CHARACTER, BAR_ENCODING)
        }

        @JvmStatic
        fun decode(text: String?): ArrayList<String> {
            return if (Utilities.isNullOrEmpty(text)) {
                ArrayList()
            } else text!!.split(SINGLE_BAR_CHARACTER).filter { t -> t.isNotEmpty() }
                .map { t -> decodeToken(t) }.toCollection(ArrayList())
        }

        private fun decodeToken(t: String): String {
            // Reverses the encode order, so "&amp;bar;" decodes to "&bar;" rather than "|".
            return t.replace(BAR_ENCODING, SINGLE_BAR_CHARACTER).replace(AMPERSAND_ENCODING, AMPERSAND_CHARACTER)
        }
    }
}
