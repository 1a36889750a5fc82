package pronto.sdk.util

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CbcCipherText(val ciphertext: ByteArray, val iv: ByteArray)

private const val IV_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

/**
 * AES/CBC/PKCS5Padding with [key] (32 bytes: AES-256). The IV is 16 random letters and digits, so
 * that it travels as a plain string beside the ciphertext.
 */
fun encryptCbc(plaintext: ByteArray, key: ByteArray): CbcCipherText {
    val random = SecureRandom()
    val iv = ByteArray(16) { IV_CHARACTERS[random.nextInt(IV_CHARACTERS.length)].code.toByte() }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    return CbcCipherText(cipher.doFinal(plaintext), iv)
}
