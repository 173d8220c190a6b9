// Stand-in for AdbLib (not served): the RSA key pair an ADB client signs in with, kept in two files.
package com.cgutman.adblib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class AdbCrypto {
    private final KeyPair keyPair;

    private AdbCrypto(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public KeyPair getKeyPair() { return keyPair; }

    /**
     * AdbLib also passes an AdbBase64 encoder here, to format the public key it sends. This stub
     * sends no key and takes none.
     */
    public static AdbCrypto generateAdbKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return new AdbCrypto(generator.generateKeyPair());
    }

    public static AdbCrypto loadAdbKeyPair(File privateKey, File publicKey) throws IOException, GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return new AdbCrypto(new KeyPair(
                factory.generatePublic(new X509EncodedKeySpec(Files.readAllBytes(publicKey.toPath()))),
                factory.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(privateKey.toPath())))));
    }

    public void saveAdbKeyPair(File privateKey, File publicKey) throws IOException {
        Files.write(privateKey.toPath(), keyPair.getPrivate().getEncoded());
        Files.write(publicKey.toPath(), keyPair.getPublic().getEncoded());
    }
}
