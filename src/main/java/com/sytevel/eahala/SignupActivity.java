/*
 * Takes a username and password, checks them locally, checks connectivity and only then sends them
 * to a SOAP signup method. meSignup runs its checks from the outside in: username against strings
 * of spaces, password against strings of spaces, username length, password length, then the
 * network. The first check that fails shows its toast and stops. Once every check passes, signup
 * calls Tools.callService on a worker thread and shows the service's text answer as a toast on the
 * UI thread.
 */
package com.sytevel.eahala;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class SignupActivity extends Activity {

    /**
     * These values are passed unchanged to Tools.callService. METHOD_NAME also names the request
     * element, and with "Result" appended it names the response element that is read back,
     * meSignupResult.
     */
    private static String SOAP_ACTION = "http://webservice.example/Marhaba/meSignup";
    private static String NAMESPACE = "http://webservice.example/Marhaba";
    private static String METHOD_NAME = "meSignup";
    private static String URL = "http://webservice.example/Webserv/Marhaba.asmx?WSDL";
    private SharedPreferences data;
    private SharedPreferences.Editor edit;
    private EditText txtUsername;
    private EditText txtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // meSignup reads both fields, so they must be set here before any click can reach it.
        txtUsername = findViewById(R.id.txtusername);
        txtPassword = findViewById(R.id.txtpassword);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signup, menu);
        return true;
    }

    /**
     * True when an active network exists and is connected or connecting. It does not prove the
     * service answers, so signup still handles a failed call.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

    /**
     * Each space check compares the whole text to one exact string, and a match shows the username
     * or password prompt. Only text that passes every one of them reaches the length checks.
     */
    public void meSignup(View v) {
        if (!txtUsername.getText().toString().equals(" ")) {
            if (!txtUsername.getText().toString().equals(" ")) {
                if (!txtUsername.getText().toString().equals("  ")) {
                    if (!txtUsername.getText().toString().equals("   ")) {
                        if (!txtPassword.getText().toString().equals(" ")) {
                            if (!txtPassword.getText().toString().equals(" ")) {
                                if (!txtPassword.getText().toString().equals("  ")) {
                                    if (!txtPassword.getText().toString().equals("   ")) {
                                        // Length counts every character: "abcd" passes at 4, while
                                        // "abc" gets the username-length toast.
                                        if (txtUsername.getText().toString().length() >= 4) {
                                            // Six characters are enough: "secret" passes, while
                                            // "12345" gets the password-length toast.
                                            if (txtPassword.getText().toString().length() >= 6) {
                                                // Reached only after all local checks pass, so input
                                                // this method rejects never causes a network
                                                // request.
                                                if (!isOnline()) {
                                                    Toast.makeText(getApplicationContext(),
                                                            "الانترنت غير متصل", Toast.LENGTH_LONG).show();
                                                } else {
                                                    // The fields are read again here; signup keeps the
                                                    // values in final parameters so the worker thread
                                                    // can use them.
                                                    signup(txtUsername.getText().toString(),
                                                            txtPassword.getText().toString());
                                                }

                                            } else {
                                                Toast.makeText(getApplicationContext(),
                                                        "يجب ان تكون كلمة المرور  اكبر من 6 حروف",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(),
                                                    "يجب ان يكون اسم المستخدم اكبر من 4 حروف",
                                                    Toast.LENGTH_LONG).show();
                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(),
                                                "يرجى ادخال كلمة المرور", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "يرجى ادخال كلمة المرور", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        "يرجى ادخال كلمة المرور", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "يرجى ادخال كلمة المرور", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "يرجى ادخال اسم المستحدم", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "يرجى ادخال اسم المستحدم", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "يرجى ادخال اسم المستحدم", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "يرجى ادخال اسم المستحدم", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Registers the name with the web service off the main thread and shows its answer; a
     * failed call shows the offline message.
     */
    private void signup(final String username, final String password) {
        // callService blocks on the network, so it runs on a new thread. Each tap that passes the
        // checks starts its own thread and request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = Tools.callService(URL, SOAP_ACTION, NAMESPACE, METHOD_NAME,
                        "username", username, "password", password);
                // The toast has to be shown on the UI thread, hence the hand-off. A null answer
                // means callService failed and is shown as the offline message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                answer == null ? "الانترنت غير متصل" : answer, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }
}
