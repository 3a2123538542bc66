// Stand-in for the host's interactive tutorials: a modal dialog listing the guide's steps.
package com.eviware.soapui.support.onboarding;

import com.welvitro.ready.core.module.ReadyApiDisplayDispatcher;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnBoarding {
    private static final Logger log = LoggerFactory.getLogger(OnBoarding.class);

    public static final OnBoardingGuide STARTUP_TUTORIAL = new OnBoardingGuide("Getting Started",
            "Create a project from the File menu or the Projects page.",
            "Add a REST or SOAP service to the project.",
            "Send a request and inspect the response.");
    public static final OnBoardingGuide MAIN_TUTORIAL = new OnBoardingGuide("Your First API Test",
            "Create a project for your API.",
            "Add a test suite and a test case.",
            "Add request steps and assertions.",
            "Run the test case and review the log.");
    public static final OnBoardingGuide LOAD_TUTORIAL = new OnBoardingGuide("Your First Performance Test",
            "Pick a functional test case to load.",
            "Create a load test from it.",
            "Run the load test and watch the statistics.");

    private static JFrame window;
    private static List<OnBoardingGuide> guides = List.of();

    public static synchronized void init(JFrame mainWindow, ReadyApiDisplayDispatcher dispatcher, OnBoardingGuide[] onBoardingGuides) {
        window = mainWindow;
        guides = List.of(onBoardingGuides);
    }

    public static void runTutorial(OnBoardingGuide guide) {
        JFrame owner;
        synchronized (OnBoarding.class) {
            if (!guides.contains(guide)) {
                log.warn("Tutorial {} is not registered; not running it", guide == null ? null : guide.getName());
                return;
            }
            owner = window;
        }
        JDialog dialog = new JDialog(owner, guide.getName(), true);
        StringBuilder html = new StringBuilder("<html><b>").append(guide.getName()).append("</b><ol>");
        guide.getSteps().forEach(step -> html.append("<li>").append(step).append("</li>"));
        JLabel steps = new JLabel(html.append("</ol></html>").toString());
        steps.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        dialog.add(steps, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }
}
