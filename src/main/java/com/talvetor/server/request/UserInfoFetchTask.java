package com.talvetor.server.request;

import android.content.Context;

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
        try {
            // Writes the field as it is when this runs, replacing the file; failures are only
            // logged.
            new ObjectOutputStream(client.application.openFileOutput("userData", Context.MODE_PRIVATE)).writeObject(client.userData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
