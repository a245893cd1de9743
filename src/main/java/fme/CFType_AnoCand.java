package fme;

// Ano de referência da candidatura, entre ano_inicial e ano_final; sem ele o formulário não se valida
class CFType_AnoCand extends CFType {
    static int ano_inicial = 2024, ano_final = 2030;

    String vld(String s) {
        s = s == null ? "" : s.trim();
        erro = "Ano inválido. Indique um ano entre " + ano_inicial + " e " + ano_final + ".";
        if (!s.matches("\\d{4}")) return null;
        int a = Integer.parseInt(s);
        return a >= ano_inicial && a <= ano_final ? "" + a : null;
    }
}
