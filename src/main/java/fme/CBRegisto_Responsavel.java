/*
 * Binds the operation manager's name, role, mobile and e-mail fields to the "Proj_1" page. It
 * validates name, role and e-mail as required, leaves the mobile optional, and checks that a
 * filled e-mail contains "@".
 */
package fme;

// Responsável pela operação (página "Proj_1")
class CBRegisto_Responsavel extends CBRegisto {
  public String getPagina() { return "Proj_1"; }

  CBRegisto_Responsavel() {
    tag = "Responsavel";
    Frame_Proj_1 P = (Frame_Proj_1) fmeFrame.Paginas.getPage("Proj_1");
    if (P == null) return;
    started = true;
    Campos.add(new CHCampo_Text("nome", P.getJTextField_Nome(), null, this));
    Campos.add(new CHCampo_Text("funcao", P.getJTextField_Funcao(), null, this));
    Campos.add(new CHCampo_Text("telemovel", P.getJTextField_Telemovel(), null, this));
    Campos.add(new CHCampo_Text("email", P.getJTextField_Email(), null, this));
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Responsável pela Operação");
    extract();
    if (getByName("nome").isEmpty()) err_list.add_msg(new CHValid_Msg("nome", "Nome - %o"));
    if (getByName("funcao").isEmpty()) err_list.add_msg(new CHValid_Msg("funcao", "Função na entidade - %o"));
    if (getByName("email").isEmpty()) err_list.add_msg(new CHValid_Msg("email", "E-Mail - %o"));
    else if (getByName("email").v.indexOf("@") < 0) err_list.add_msg(new CHValid_Msg("email", "E-Mail inválido"));
    return err_list;
  }
}
