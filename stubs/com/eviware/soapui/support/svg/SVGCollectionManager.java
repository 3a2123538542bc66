// Stand-in for the host's SVG icon cache: SVG rendering is replaced by a blank icon of the file's declared size.
package com.eviware.soapui.support.svg;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class SVGCollectionManager {
    private static final int DEFAULT_SIZE = 16;
    private static final Map<String, Icon> CACHE = new ConcurrentHashMap<>();

    public static Icon getOrCreateImage(String svgPath, SVGIconState state) {
        return CACHE.computeIfAbsent(svgPath + "#" + state, key -> {
            URL url = SVGCollectionManager.class.getResource(svgPath);
            ImageIcon icon = url == null ? null : createBlankIcon(url);
            return icon != null ? icon : blank(DEFAULT_SIZE, DEFAULT_SIZE);
        });
    }

    public static ImageIcon createBlankIcon(URL svgUrl) {
        try (InputStream in = svgUrl.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            return blank(size(root.getAttribute("width")), size(root.getAttribute("height")));
        } catch (Exception e) {
            return null;
        }
    }

    private static int size(String attribute) {
        String digits = attribute.replaceAll("[^0-9.]", "");
        return digits.isEmpty() ? DEFAULT_SIZE : Math.max(1, Math.round(Float.parseFloat(digits)));
    }

    private static ImageIcon blank(int width, int height) {
        return new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }
}
