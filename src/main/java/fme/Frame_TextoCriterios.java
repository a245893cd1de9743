package fme;

// Página "TextoCriterios": o texto dos critérios de selecção (a página de texto, com outros dados e limite)
public class Frame_TextoCriterios extends Frame_Texto1B_1 {
  private static final long serialVersionUID = 1L;

  public Frame_TextoCriterios() {
    super();
    max_chs = 5000;
    textos("Critérios de Selecção");
  }

  public void clear_page() {
    CBData.TextoCriterios.Clear();
  }

  public CHValid_Grp validar_pg() {
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
    grp.add_grp(CBData.TextoCriterios.validar(null));
    return grp;
  }
}
