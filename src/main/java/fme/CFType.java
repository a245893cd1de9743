package fme;

// Validador/normalizador de um valor introduzido: vld devolve o valor a guardar ou null se inválido
abstract class CFType {
    String erro = "Valor inválido";

    abstract String vld(String s);
}
