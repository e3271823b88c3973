// Stand-in for the n6platform host: an entry of a secrets manager. Here the secret name is the path of a
// properties file holding "username" and "password"; an empty name means no secret.
package com.dalsatro.n6platform.server.core.config.types;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class SecretsCredentialConfig implements ISecretsCredentialConfig {
    private final String secretName;
    private SecretsCredential credential;

    public SecretsCredentialConfig(String secretName) {
        this.secretName = secretName;
    }

    @Override
    public String getSecretName() {
        return secretName;
    }

    @Override
    public synchronized SecretsCredential getSecretsCredentials() {
        if (credential == null) {
            credential = read();
        }
        return credential;
    }

    @Override
    public synchronized SecretsCredential refresh(SecretsCredential expired) {
        credential = read();
        return credential;
    }

    private SecretsCredential read() {
        if (secretName.isEmpty()) {
            return new SecretsCredential("", "", "");
        }
        final Properties secret = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(secretName))) {
            secret.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read secret " + secretName, e);
        }
        return new SecretsCredential(secret.getProperty("username"), secret.getProperty("password"), secretName);
    }
}
