// Stand-in for the host's log panel: one text tab per logback logger (root = everything), newest lines appended.
package com.eviware.soapui.support.log;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxyUtil;
import ch.qos.logback.core.AppenderBase;
import org.slf4j.ILoggerFactory;
import org.slf4j.LoggerFactory;

public class TabbedLog4JMonitor extends JTabbedPane {
    private static final int MAX_LINES = 2000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss,SSS").withZone(ZoneId.systemDefault());

    public JTextArea addLogArea(String title, String loggerName, boolean selected, boolean autoScroll) {
        return addLogArea(title, null, loggerName, selected, autoScroll);
    }

    public JTextArea addLogArea(String title, String legacyTitle, String loggerName, boolean selected, boolean autoScroll) {
        JTextArea area = new JTextArea();
        area.setEditable(false);
        ((DefaultCaret) area.getCaret()).setUpdatePolicy(autoScroll ? DefaultCaret.ALWAYS_UPDATE : DefaultCaret.NEVER_UPDATE);
        addTab(title, new JScrollPane(area));
        if (legacyTitle != null) {
            setToolTipTextAt(getTabCount() - 1, legacyTitle);
        }
        if (selected) {
            setSelectedIndex(getTabCount() - 1);
        }
        ILoggerFactory factory = LoggerFactory.getILoggerFactory();
        if (factory instanceof LoggerContext) {
            LoggerContext context = (LoggerContext) factory;
            TextAreaAppender appender = new TextAreaAppender(area);
            appender.setName("LogArea:" + title);
            appender.setContext(context);
            appender.start();
            context.getLogger(loggerName == null ? Logger.ROOT_LOGGER_NAME : loggerName).addAppender(appender);
        }
        return area;
    }

    private static class TextAreaAppender extends AppenderBase<ILoggingEvent> {
        private final JTextArea area;

        TextAreaAppender(JTextArea area) {
            this.area = area;
        }

        @Override
        protected void append(ILoggingEvent event) {
            StringBuilder line = new StringBuilder(TIME.format(Instant.ofEpochMilli(event.getTimeStamp())))
                    .append(' ').append(event.getLevel()).append(" [").append(event.getLoggerName()).append("] ")
                    .append(event.getFormattedMessage()).append('\n');
            if (event.getThrowableProxy() != null) {
                line.append(ThrowableProxyUtil.asString(event.getThrowableProxy())).append('\n');
            }
            SwingUtilities.invokeLater(() -> {
                area.append(line.toString());
                int excess = area.getLineCount() - 1 - MAX_LINES;
                if (excess > 0) {
                    try {
                        area.replaceRange("", 0, area.getLineStartOffset(excess));
                    } catch (BadLocationException ignored) {
                        // the range comes from the area itself
                    }
                }
            });
        }
    }
}
