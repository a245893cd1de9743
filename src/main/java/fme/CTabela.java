/*
 * A lookup table of String[] rows read from /fme/tabelas/<name>.txt, one row per non-blank line
 * split on ';'. An optional (column, value) filter limits every read. Combo filling, lookup and
 * index conversion all go through rows(), so combo positions and lookups agree. cCol and dCol pick
 * the code and designation columns.
 */
package fme;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import javax.swing.JComboBox;

// Tabela de consulta (código, designação, ...) com filtro opcional por uma coluna
class CTabela {
    String name;
    int cCol = 0, dCol = 1;
    Vector data_table = new Vector();
    int f_col = -1;
    String f_val;

    CTabela() {}

    CTabela(String name) { this.name = name; }

    void set_filter(int col, String value) {
        // A null value or a negative column turns the filter off.
        f_col = value == null || col < 0 ? -1 : col;
        f_val = value;
    }

    /**
     * Missing, short or null cells read as "".
     */
    static String cell(String[] r, int col) { return col >= 0 && col < r.length && r[col] != null ? r[col] : ""; }

    Vector rows() {
        Vector v = new Vector();
        for (int i = 0; i < data_table.size(); i++) {
            String[] r = (String[]) data_table.elementAt(i);
            if (f_col < 0 || cell(r, f_col).equals(f_val)) v.add(r);
        }
        return v;
    }

    private boolean fill(JComboBox cbo, int col) {
        cbo.removeAllItems();
        // The blank first item shifts positions by one; getColFromIndex undoes this, and position
        // 0 yields "".
        cbo.addItem("");
        Vector v = rows();
        for (int i = 0; i < v.size(); i++) cbo.addItem(cell((String[]) v.elementAt(i), col));
        return true;
    }

    public boolean _populateComboBox(JComboBox cbo) { return fill(cbo, dCol); }

    public boolean _populateComboBox(JComboBox cbo, int col) { return fill(cbo, col); }

    String lookup(int col, String value, int col2) {
        Vector v = rows();
        for (int i = 0; i < v.size(); i++) {
            String[] r = (String[]) v.elementAt(i);
            // The first matching row wins; no match gives "".
            if (col < r.length && cell(r, col).equals(value)) return cell(r, col2);
        }
        return "";
    }

    int getIndexFromCode(String code) {
        Vector v = rows();
        // Counts filtered rows without the blank item, so the result is one less than the matching
        // combo position.
        for (int i = 0; i < v.size(); i++) if (cell((String[]) v.elementAt(i), cCol).equals(code)) return i;
        return -1;
    }

    String getColFromIndex(int comboIndex, int col) {
        Vector v = rows();
        if (comboIndex < 1 || comboIndex > v.size()) return "";
        return cell((String[]) v.elementAt(comboIndex - 1), col);
    }

    String getDesign(String code) { return lookup(cCol, code, dCol); }

    void refresh() {}

    void load() {
        data_table.clear();
        InputStream in = CTabela.class.getResourceAsStream("/fme/tabelas/" + name + ".txt");
        // A missing resource leaves the table empty.
        if (in == null) return;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String l;
            while ((l = br.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so "A;B;" gives three cells.
                if (l.trim().length() > 0) data_table.add(l.split(";", -1));
            }
        } catch (IOException e) {
            // A read error leaves the table empty rather than partly loaded.
            data_table.clear();
        }
    }
}
