package fme;

// Base comum dos registos (CBRegisto) e tabelas (CBTabela) do formulário
abstract class CBData_Comum {
    String tag = "";
    boolean started = false;

    public String getPagina() { return ""; }

    public void on_external_update(String tag) {}

    public abstract String xmlPrint();

    public abstract void Clear();

    public abstract boolean isEmpty();

    public void xmlBegin(String path) {}

    public void xmlValue(String name, String v) {}
}
