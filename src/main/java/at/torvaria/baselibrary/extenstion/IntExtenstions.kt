/*
 * Int helpers for color hex strings and zero-padding.
 */
package at.torvaria.baselibrary.extenstion

/**
 * Drops the alpha byte: 0xFF112233 becomes "#112233".
 */
fun Int.toColorHex(): String = "#${Integer.toHexString(this).padStart(8, '0').substring(2)}"

fun Int.numberOfDigits(): Int = if (this !in 0..9 && this !in -9..-1) 1 + (this / 10).numberOfDigits() else 1

/**
 * Left-pads with zeros up to maxDigits, e.g. 7 with 3 gives "007"; for negatives the zeros go
 * before the sign.
 */
fun Int.spreadNumberOfDigits(maxDigits: Int): String{
    val digits = numberOfDigits()
    return if(digits < maxDigits){
        "${(1..(maxDigits - digits)).fold<Int, String>("", {acc, int -> "${acc}0"})}$this"
    }else{
        "${this}"
    }
}
