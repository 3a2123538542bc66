/*
 * Builds a non-modal dialog in which a URL, an HTTP method and an optional body are sent with the
 * JDK HTTP client. The Send button hands the work to a SwingWorker: send checks the URL and
 * performs the call off the event thread, and format turns the response into text. The worker's
 * done step then puts the first line in the status label and the whole text in the response area.
 * Failures are turned into an "Error: " line built by describe instead of reaching the user as
 * exceptions.
 */
package com.welvitro.ready.ui.actions.explorer;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

/**
 * Opens the endpoint explorer: a URL and a method are sent and the response's status, headers and
 * body are shown; a malformed URL or a failed connection is shown as an error.
 */
public class ShowEndpointExplorerAction extends AbstractAction {
    /**
     * Order of the method combo box; GET, being first, is selected when the dialog opens.
     */
    static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "PATCH", "HEAD", "OPTIONS"};

    public ShowEndpointExplorerAction() {
        super("Endpoint Explorer");
        putValue(SHORT_DESCRIPTION, "Sends a request to an endpoint and shows its response");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each call opens a fresh dialog owned by the main frame; being non-modal, several
        // explorers can stay open together.
        JDialog dialog = new JDialog(UISupport.getMainFrame(), "Endpoint Explorer", false);
        JTextField url = new JTextField("http://localhost:8080/", 40);
        url.setName("url");
        JComboBox<String> method = new JComboBox<>(METHODS);
        method.setName("method");
        JTextArea requestBody = new JTextArea(6, 60);
        JTextArea response = new JTextArea(14, 60);
        response.setName("response");
        response.setEditable(false);
        JLabel status = new JLabel(" ");
        status.setName("status");
        JButton send = new JButton("Send");
        send.setName("send");
        send.addActionListener(event -> {
            // Stays disabled until done runs, so one dialog has at most one request in flight.
            send.setEnabled(false);
            status.setText("Sending...");
            new SwingWorker<String, Void>() {
                @Override
                protected String doInBackground() {
                    try {
                        return format(send(url.getText().trim(), (String) method.getSelectedItem(), requestBody.getText()));
                    } catch (Exception ex) {
                        return "Error: " + describe(ex);
                    }
                }

                @Override
                protected void done() {
                    try {
                        String text = get();
                        // The status shows the text up to the first newline, for example "HTTP
                        // 200" from a response, or the whole line when there is no newline, as
                        // with "Error: ...".
                        status.setText(text.substring(0, text.indexOf('\n') < 0 ? text.length() : text.indexOf('\n')));
                        response.setText(text);
                        response.setCaretPosition(0);
                    } catch (Exception ex) {
                        status.setText("Error: " + describe(ex));
                    }
                    send.setEnabled(true);
                }
            }.execute();
        });

        JPanel top = new JPanel(new MigLayout("", "[][grow, fill][][]", "[]"));
        top.add(method);
        top.add(url);
        top.add(send);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(top, BorderLayout.NORTH);
        panel.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(requestBody), new JScrollPane(response)), BorderLayout.CENTER);
        panel.add(status, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(UISupport.getMainFrame());
        dialog.setVisible(true);
    }

    /**
     * Sends the request; the body goes out for every method but GET, HEAD and DELETE.
     */
    static HttpResponse<String> send(String url, String method, String body) throws IOException, InterruptedException {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            throw new IOException("Malformed URL: " + url, e);
        }
        if (uri.getScheme() == null || !uri.getScheme().matches("https?") || uri.getHost() == null) {
            throw new IOException("Malformed URL: " + url);
        }
        // An empty body is sent as no body even for POST or PUT.
        boolean hasBody = !List.of("GET", "HEAD", "DELETE").contains(method) && !body.isEmpty();
        HttpRequest request = HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(30))
                .method(method, hasBody ? HttpRequest.BodyPublishers.ofString(body) : HttpRequest.BodyPublishers.noBody()).build();
        // Connecting may take up to 10 seconds and the whole exchange up to 30; past that send
        // throws and the worker shows the error.
        return HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build().send(request, HttpResponse.BodyHandlers.ofString());
    }

    static String format(HttpResponse<String> response) {
        StringBuilder text = new StringBuilder("HTTP ").append(response.statusCode()).append('\n');
        // TreeMap orders headers by name so repeated sends list them alike; several values of one
        // header are joined with commas, e.g. "HTTP 404", "content-type: text/html", a blank line,
        // then the body.
        for (Map.Entry<String, List<String>> header : new TreeMap<>(response.headers().map()).entrySet()) {
            text.append(header.getKey()).append(": ").append(String.join(", ", header.getValue())).append('\n');
        }
        return text.append('\n').append(response.body()).toString();
    }

    private static String describe(Throwable e) {
        // Falls back to the simple class name when the exception has no message.
        return e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
    }
}
