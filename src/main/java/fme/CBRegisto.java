/*
 * Groups a page's fields and drives them together. isEmpty and xmlPrint first call extract on
 * every field and then read the fields. xmlValue sends a value read from XML to the field with
 * that tag and then calls on_update. Subclasses add the fields and override on_update and on_xml
 * to react to changes or to append extra XML after a field.
 */
package fme;

import java.util.Vector;

// Registo de campos (CHCampo) de uma página
abstract class CBRegisto extends CBData_Comum {
    Vector Campos = new Vector();

    /**
     * Linear search where the first field with that tag wins; null when none matches, which lets
     * xmlValue ignore unknown tags.
     */
    CHCampo getByName(String tag) {
        for (int i = 0; i < Campos.size(); i++) {
            CHCampo c = (CHCampo) Campos.elementAt(i);
            if (c.tag.equals(tag)) return c;
        }
        return null;
    }

    void extract() {
        for (int i = 0; i < Campos.size(); i++) ((CHCampo) Campos.elementAt(i)).extract();
    }

    public void Clear() {
        for (int i = 0; i < Campos.size(); i++) ((CHCampo) Campos.elementAt(i)).clear();
    }

    public boolean isEmpty() {
        extract();
        for (int i = 0; i < Campos.size(); i++) if (!((CHCampo) Campos.elementAt(i)).isEmpty()) return false;
        return true;
    }

    void on_update(String tag) {}

    String on_xml(String tag) { return ""; }

    public String xmlPrint() {
        extract();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < Campos.size(); i++) {
            CHCampo c = (CHCampo) Campos.elementAt(i);
            // on_xml output goes right after each field's own element, so extra elements sit next
            // to the field they describe.
            s.append(_lib.xml_encode(c.tag, c.v)).append(on_xml(c.tag));
        }
        return s.toString();
    }

    public void xmlValue(String name, String v) {
        CHCampo c = getByName(name);
        if (c == null) return;
        c.setStringValue(v);
        on_update(name);
    }
}
