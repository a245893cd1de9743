/*
 * Binds the promoter's name and sector fields to the widgets of the "Promotor" page. It refreshes
 * Empresas whenever the name is set from XML, writes the sector's designation next to its code,
 * and reports each empty field as a required-field error.
 */
package fme;

// Identificação do promotor (página "Promotor")
class CBRegisto_Promotor extends CBRegisto {
  public String getPagina() { return "Promotor"; }

  CBRegisto_Promotor() {
    tag = "Promotor";
    Frame_Promotor P = (Frame_Promotor) fmeFrame.Paginas.getPage("Promotor");
    // Without the page no fields are added and started stays false.
    if (P == null) return;
    started = true;
    Campos.add(new CHCampo_Text("nome", P.getJTextField_Nome(), null, this));
    Campos.add(new CHCampo_Combo("sector", "Sectores", P.getJComboBox_Sector(), this));
  }

  void on_update(String tag) {
    if (tag.equals("nome")) CTabelas.Empresas.refresh();
  }

  String on_xml(String tag) {
    if (!tag.equals("sector")) return "";
    String c = getByName(tag).getStringValue();
    // A blank sector code writes an empty sector_d instead of looking it up in Sectores.
    return _lib.xml_encode("sector_d", c.length() == 0 ? "" : CTabelas.Sectores.getDesign(c));
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Identificação do Promotor");
    extract();
    if (getByName("nome").isEmpty()) err_list.add_msg(new CHValid_Msg("nome", "Nome - %o"));
    if (getByName("sector").isEmpty()) err_list.add_msg(new CHValid_Msg("sector", "Sector - %o"));
    return err_list;
  }
}
