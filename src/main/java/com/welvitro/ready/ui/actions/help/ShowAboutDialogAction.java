package com.welvitro.ready.ui.actions.help;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.DefaultHyperlinkListener;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.ui.common.ThemeUtils;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.welvitro.ready.core.ReadyApiCoreModule;
import com.welvitro.ready.ui.style.DarkThemePalette;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.ready.ui.style.ModalDialogStyle;
import com.welvitro.soapui.ui.components.Button;
import com.welvitro.soapui.ui.components.ButtonFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowAboutDialogAction extends AbstractSoapUIAction<Workspace> {

   private static final Logger log = LoggerFactory.getLogger(ShowAboutDialogAction.class);
   /**
    * Border width in pixels. It is used for the top borders of the info pane and the button bar,
    * and as the background offset that hides the image edge.
    */
   private static final int THICKNESS = 1;
   /**
    * Two borders' worth, subtracted from each image dimension so the pane loses one pixel on each
    * side of the image.
    */
   private static final int DOUBLE_THICKNESS = 2;
   private static final String BLANK_SPLASH = "/ready-api-splash-blank.png";
   private static final String BLANK_SPLASH_DARK = "/ready-api-splash-blank-dark.png";
   /**
    * Fallback size used when no splash icon could be created.
    */
   private static final int DEFAULT_WIDTH = 485;
   private static final int DEFAULT_HEIGHT = 299;

   public ShowAboutDialogAction() {
      super("ShowAboutDialogAction", "About " + ReadyApiCoreModule.READY_API_NAME + " ...", "Shows information about " + ReadyApiCoreModule.READY_API_NAME);
   }

   public void perform(Workspace target, Object param) {
      // getResource returns null when the image is not on the classpath, and that null is passed
      // to createImageIcon instead of a path.
      URL splashURI = ShowAboutDialogAction.class.getResource(getSplashPath());
      ImageIcon imageIcon = UISupport.createImageIcon((splashURI == null ? null : splashURI.getPath()));

      // Example: a 487 by 301 image gives 485 by 299, which equals the defaults.
      int splashWidth = imageIcon == null ? DEFAULT_WIDTH : imageIcon.getIconWidth() - DOUBLE_THICKNESS;
      int splashHeight = imageIcon == null ? DEFAULT_HEIGHT : imageIcon.getIconHeight() - DOUBLE_THICKNESS;

      Properties buildInfoProperties = new Properties();

        String buildTimestamp;
        // If the resource is missing, the stream is null and load throws. The catch then sets the
        // timestamp to UNKNOWN and the properties stay empty.
        try (InputStream buildInfo = ShowAboutDialogAction.class.getResourceAsStream("/readyApiBuildinfo.properties")) {

            buildInfoProperties.load(buildInfo);
            // getProperty without a default returns null when the key is absent, and the
            // concatenation below then prints the word null.
            buildTimestamp = buildInfoProperties.getProperty("build.date");

        } catch (Exception e) {
            log.error("Couldn't load build info", e);
            buildTimestamp = "UNKNOWN";
        }

        String buildCommitInfo = "";
        try {
            // With a default value, a missing key or empty properties give UNKNOWN, so the commit
            // line is always shown.
            String commitHash = buildInfoProperties.getProperty("build.commit", "UNKNOWN");
            buildCommitInfo = commitHash + "<br>";
        } catch (Exception e) {
            log.error("Couldn't load build info", e);
        }


      // The range ends at the current year, read from the system clock each time the dialog opens.
      String copyright = "Vendor Corp. 2007-" + new GregorianCalendar().get(GregorianCalendar.YEAR);
      Font font = UISupport.getEditorFont();
      String fontFamily = font.getFamily();
      String info = "<html><body style=\"margin:0;padding:0;\"><div style=\"flex: 1;background-image: url(" + splashURI + "); background-repeat: no-repeat;background-position: -" + THICKNESS + "px -" + THICKNESS + "px;width: " + splashWidth + "px;" +
              "height: " + splashHeight + "px;\">" +
              "<p style=\"margin-top: 90px;margin-left: 30px;color:" + getTextColor() + ";\">" +
              "<font size=\"13px\" face=\"" + fontFamily + "\">" + ReadyApiCoreModule.READY_API_NAME + " " + ReadyApiCoreModule.READY_API_VERSION + "<br>" +
              "© " + copyright + "<br><a href=\"" + "http://www.vendor.example" + "\" style='color:" + getLinkColor() + "'>" +
              "http://www.vendor.example".split("www\\.")[1] + "</a><br><br>" +
              "Build Date: " + buildTimestamp + "(" + ReadyApiCoreModule.READY_API_BUILD_NUMBER + ")" + "<br>" +
              buildCommitInfo +
              "<a href=\"" + "https://support.vendor.example/readyapi/docs/general-info/copyright/libraries/index.html" + "\" style='color:" + getLinkColor() + "'>" +
              "Information about 3rd party libraries</a><br>" +
              "</font></p>" +
              "</div></body></html>";

      // A new dialog is built on every call; nothing is kept between invocations.
      final JDialog dialog = new JDialog();
      dialog.setIconImage(UISupport.createImageIcon("/ready-api-icon-16.png").getImage());
      dialog.setTitle("About ReadyAPI");
      dialog.setModal(true);
      dialog.setResizable(false);

      JPanel buttonPanel = new JPanel(new BorderLayout());
      JEditorPane editorInfoPane = new JEditorPane("text/html", info);
      editorInfoPane.setBorder(BorderFactory.createMatteBorder(THICKNESS, 0, 0, 0, ModalDialogStyle.BORDER_COLOR));
      // Putting the caret at the start keeps the view at the top of the document.
      editorInfoPane.setCaretPosition(0);
      editorInfoPane.setEditable(false);
      // A JEditorPane acts on link clicks only through a hyperlink listener, so this is what makes
      // the two links respond.
      editorInfoPane.addHyperlinkListener(new DefaultHyperlinkListener(editorInfoPane));

      // Fixed to the cropped splash size so that pack neither grows nor shrinks the pane around
      // the HTML.
      UISupport.setFixedSize(editorInfoPane, splashWidth, splashHeight);

      final OkAction okAction = new OkAction("OK", dialog);
      Button okButton = ButtonFactory.createModalDialogPrimaryButton().withAction(okAction);
      final JPanel buttonBar = ButtonBarFactory.buildRightAlignedBar(okButton);
      buttonBar.setBackground(ModalDialogStyle.BACKGROUND_COLOR);

      final Border buttonBarMatteBorder = BorderFactory.createMatteBorder(THICKNESS, 0, 0, 0, ModalDialogStyle.BORDER_COLOR);
      final Border buttonBarEmptyBorder = BorderFactory.createEmptyBorder(GlobalStyles.Gap.BASE_AND_HALF, GlobalStyles.Gap.DOUBLE_AND_HALF, GlobalStyles.Gap.BASE_AND_HALF, GlobalStyles.Gap.DOUBLE_AND_HALF);
      final Border buttonBarBorder = BorderFactory.createCompoundBorder(buttonBarMatteBorder, buttonBarEmptyBorder);

      buttonBar.setBorder(buttonBarBorder);
      buttonPanel.add(buttonBar, BorderLayout.SOUTH);

      // The button panel becomes the content pane, with the bar in its SOUTH slot. dialog.add then
      // places the editor pane in that same content pane at the BorderLayout center, so swapping
      // these two lines would put the pane in the old content pane.
      dialog.getRootPane().setContentPane(buttonPanel);
      dialog.add(editorInfoPane);

      // Escape runs the same action as OK, so both only hide the dialog.
      UISupport.addOnEscapeAction(dialog.getRootPane(), okAction);
      // Sizes the dialog from the fixed pane size plus the button bar before it is shown.
      dialog.pack();
      UISupport.showDialog(dialog);
   }

    /**
     * In light themes the string auto is written into the link style attribute as is; dark themes
     * get the palette's external link color, encoded for that attribute.
     */
    private static String getLinkColor() {
        if (ThemeUtils.isLightTheme()) {
            return "auto";
        }

        return ThemeUtils.encodeColor(DarkThemePalette.EXTERNAL_LINK);
    }

    /**
     * Classpath resource path chosen by the current theme; perform resolves it through
     * getResource.
     */
    private static String getSplashPath() {
        if (ThemeUtils.isLightTheme()) {
            return BLANK_SPLASH;
        }

        return BLANK_SPLASH_DARK;
    }

    /**
     * Paragraph text color: the named color black in light themes, otherwise the encoded enabled
     * text color.
     */
    private static String getTextColor() {
        if (ThemeUtils.isLightTheme()) {
            return "black";
        }

        return ThemeUtils.encodeColor(GlobalStyles.Common.ENABLED_TEXT_COLOR);
    }

    /**
     * Hides the dialog rather than disposing it; the OK button and the Escape binding share this
     * one instance.
     */
    private static final class OkAction extends AbstractAction {

        private final JDialog dialog;

        public OkAction(String name, JDialog dialog) {
            super(name);
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            dialog.setVisible(false);
        }
    }
}
