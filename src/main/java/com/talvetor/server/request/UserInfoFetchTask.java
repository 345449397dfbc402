package com.talvetor.server.request;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Writes the client's UserData to the private file "userData", where ServerClientImpl reads it
 * back on the next start.
 */
class UserInfoFetchTask implements Runnable {
    final ServerClientImpl client;

    UserInfoFetchTask(ServerClientImpl client) {
        this.client = client;
    }

    @Override
    public void run() {
        try (FileOutputStream fileOut = client.application.openFileOutput("userData", Context.MODE_PRIVATE);
             ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
            // Writes the field as it is when this runs, replacing the file; failures are only
            // logged.
            out.writeObject(client.userData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
