/*
 * Validates aaaa-mm-dd dates. The text must have exactly that shape and be a real calendar date;
 * blank input is returned as "".
 */
package fme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Data no formato aaaa-mm-dd
class CFType_Data extends CFType {
    CFType_Data() { erro = "Data inválida. Utilize o formato aaaa-mm-dd."; }

    String vld(String s) {
        s = s == null ? "" : s.trim();
        if (s.length() == 0) return "";
        return parse_date(s) == null ? null : s;
    }

    Date parse_date(String s) {
        if (s == null || !s.trim().matches("\\d{4}-\\d{2}-\\d{2}")) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing rejects 2023-02-30 instead of rolling it into March.
        f.setLenient(false);
        try { return f.parse(s.trim()); } catch (ParseException e) { return null; }
    }
}
