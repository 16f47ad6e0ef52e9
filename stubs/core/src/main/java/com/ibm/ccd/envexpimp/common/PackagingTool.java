// Stand-in for the product server core: the packaging tool, an environment export run from a
// control file of this machine (<object type= name= mode=/> elements, as the export writes them)
// to a zip file at the upload location, or unpacked into the folder there.
package com.ibm.ccd.envexpimp.common;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class PackagingTool {

    public void execute(String controlFilePath, String uploadLocation, Boolean zipPackage) throws IOException {
        EnvObjectContainer objects = new EnvObjectContainer();
        NodeList list = EnvironmentImporter.parse(Files.readAllBytes(Paths.get(controlFilePath))).getElementsByTagName("object");
        for (int i = 0; i < list.getLength(); i++) {
            Element o = (Element) list.item(i);
            objects.setType(o.getAttribute("type"));
            objects.add(o.getAttribute("name"), o.getAttribute("mode").isEmpty() ? "CREATE_OR_UPDATE" : o.getAttribute("mode"));
        }
        byte[] zip = new EnvironmentExporter().zip(objects);
        if (zipPackage) {
            Files.write(Paths.get(uploadLocation), zip);
            return;
        }
        for (Map.Entry<String, byte[]> e : EnvironmentImporter.unzip(zip).entrySet()) {
            Path file = Paths.get(uploadLocation, e.getKey());
            Files.createDirectories(file.getParent());
            Files.write(file, e.getValue());
        }
    }
}
