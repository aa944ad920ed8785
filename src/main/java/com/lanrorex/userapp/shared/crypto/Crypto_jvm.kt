/*
 * Adds String extensions for reversible AES/CBC encryption with Base64 text output.
 */
package com.lanrorex.userapp.shared.crypto

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val ALG = "AES/CBC/PKCS5Padding"
private val KEY = SecretKeySpec((0 until 16).map { it.toByte() }.toByteArray(), "AES")
private val IV = ByteArray(16) { (it + 1).toByte() }

/**
 * Encrypts the string's UTF-8 bytes and Base64-encodes the result.
 */
fun String.encryptAES(): String {
    val cipher = Cipher.getInstance(ALG)
    cipher.init(Cipher.ENCRYPT_MODE, KEY, IvParameterSpec(IV))
    return Base64.getEncoder().encodeToString(cipher.doFinal(toByteArray()))
}

/**
 * Reverses encryptAES using the same KEY and IV. Input that is not valid Base64 or has bad padding
 * makes the call throw.
 */
fun String.decryptAES(): String {
    val cipher = Cipher.getInstance(ALG)
    cipher.init(Cipher.DECRYPT_MODE, KEY, IvParameterSpec(IV))
    return String(cipher.doFinal(Base64.getDecoder().decode(this)))
}
