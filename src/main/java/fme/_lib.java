/*
 * Parses, rounds and formats amounts, escapes text for XML, and splits page captions of the form
 * "N. Title". to_string and to_format both round with round before printing, so shown values carry
 * at most two decimals; get_titulo and get_pagina read the same leading number prefix.
 */
package fme;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

// Funções auxiliares: números, XML e títulos das páginas
class _lib {
    /**
     * Null, blank or unparsable input all give 0, and a comma decimal is accepted: " 3,5 " gives
     * 3.5.
     */
    static double to_double(String s) {
        if (s == null) return 0;
        s = s.trim().replace(',', '.');
        if (s.length() == 0) return 0;
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static double round(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) return d;
        // Going through Double.toString keeps the decimal digits as printed, so 2.675 rounds up to
        // 2.68.
        return new BigDecimal(Double.toString(d)).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    static String to_string(double d) {
        d = round(d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return "0";
        String s = BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    static int numUnNull(String s) {
        if (s == null || s.trim().length() == 0) return 0;
        // Unlike to_double, a non-integer string throws NumberFormatException here.
        return Integer.parseInt(s.trim());
    }

    static String xml_escape(String v) {
        if (v == null) return "";
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    static String xml_encode(String tag, String v) {
        if (v == null) return "";
        return "<" + tag + ">" + xml_escape(v) + "</" + tag + ">\n";
    }

    static String to_format(double d) {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setGroupingSeparator('.');
        s.setDecimalSeparator(',');
        s.setMinusSign('-');
        // 1234.5 becomes "1.234,50".
        return new DecimalFormat("#,##0.00", s).format(round(d));
    }

    static String get_titulo(String caption) {
        if (caption == null) return "";
        return caption.replaceFirst("^\\s*\\d+\\.\\s*", "");
    }

    static String get_pagina(String caption) {
        if (caption == null) return "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\d+)\\.").matcher(caption);
        // "3. Dados" gives "Página 3", while get_titulo gives "Dados".
        return m.find() ? "Página " + m.group(1) : "";
    }
}
