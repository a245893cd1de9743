package fme;

// Uma mensagem de validação: 'E' erro, 'W' aviso
class CHValid_Msg {
    String campo;
    char tipo;
    String texto;

    CHValid_Msg(String campo, String texto) { this(campo, 'E', texto); }

    CHValid_Msg(String campo, char tipo, String texto) {
        this.campo = campo; this.tipo = tipo; this.texto = texto;
    }
}
