/*
 * Shared validator instances for fields and columns. Each vld returns the normalised value to
 * store, "" for blank input or null when the input is invalid, and erro holds the message to show.
 * Several constants are aliases of one instance.
 */
package fme;

import java.math.BigDecimal;

// Validadores usados pelos campos e colunas
class CFLib {
    static CFType_Data VLD_DATA = new CFType_Data();
    static CFType VLD_ANO_MES = new AnoMes();
    static CFType VLD_VALOR = new Num(false, false, -1, true);
    static CFType VLD_VALOR_S = new Num(true, false, -1, true);
    static CFType VLD_VALOR_0 = VLD_VALOR;
    static CFType VLD_NUM = new Num(false, false, -1, false);
    static CFType VLD_NUM_0 = VLD_NUM;
    static CFType VLD_INT = new Num(false, true, -1, false);
    static CFType VLD_PERC = new Num(false, false, 100, false);
    static CFType VLD_NIF = new Nif();
    static CFType_AnoCand VLD_ANO_CAND = new CFType_AnoCand();

    // número (vírgula ou ponto decimal); sinal, inteiro e máximo opcionais
    static class Num extends CFType {
        boolean sinal, inteiro, valor;
        double max;

        Num(boolean sinal, boolean inteiro, double max, boolean valor) {
            this.sinal = sinal; this.inteiro = inteiro; this.max = max; this.valor = valor;
            // The message is chosen in priority order: integer first, then maximum, then sign.
            erro = inteiro ? "Valor inválido. Indique um número inteiro."
                 : max >= 0 ? "Valor inválido. Indique um número entre 0 e " + (int) max + "."
                 : sinal ? "Valor inválido. Indique um número." : "Valor inválido. Indique um número não negativo.";
        }

        String vld(String s) {
            s = s == null ? "" : s.trim();
            if (s.length() == 0) return "";
            String t = s.replace(',', '.');
            // Commas were turned into points first. With inteiro, "+42" passes and "4.2" fails;
            // without sinal, "-3" fails; ".5" and "5." both match.
            String re = inteiro ? "\\+?\\d{1,15}" : (sinal ? "[-+]?" : "\\+?") + "(\\d+\\.?\\d*|\\.\\d+)";
            if (!t.matches(re)) return null;
            BigDecimal d = new BigDecimal(t.startsWith("+") ? t.substring(1) : t);
            // VLD_PERC accepts "100" but rejects "100,5".
            if (max >= 0 && d.doubleValue() > max) return null;
            if (valor) return _lib.to_string(d.doubleValue());
            // Example: "007,50" becomes "7.5".
            return d.stripTrailingZeros().toPlainString();
        }
    }

    static class AnoMes extends CFType {
        AnoMes() { erro = "Data inválida. Utilize o formato aaaa-mm."; }

        String vld(String s) {
            s = s == null ? "" : s.trim();
            if (s.length() == 0) return "";
            if (!s.matches("\\d{4}-\\d{2}")) return null;
            // Checked after the shape test, so "2024-13" is rejected.
            int m = Integer.parseInt(s.substring(5));
            return m >= 1 && m <= 12 ? s : null;
        }
    }

    static class Nif extends CFType {
        Nif() { erro = "NIF inválido."; }

        String vld(String s) {
            s = s == null ? "" : s.trim();
            if (s.length() == 0) return "";
            if (!s.matches("\\d{9}")) return null;
            int sum = 0;
            // Digits 1 to 8 are weighted 9 down to 2; for 12345678 the sum is 156.
            for (int i = 0; i < 8; i++) sum += (s.charAt(i) - '0') * (9 - i);
            // 156 % 11 = 2, so check = 9; remainders 0 and 1 require a last digit of 0.
            int r = sum % 11, check = r < 2 ? 0 : 11 - r;
            return check == s.charAt(8) - '0' ? s : null;
        }
    }
}
