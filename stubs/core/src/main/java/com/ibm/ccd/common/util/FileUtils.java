// Stand-in for the product server core: FileUtils, a utility of the server core.
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /** Copies a file, making the folder of the copy when it is missing. */
    public static void copyFile(String from, String to) {
        try {
            Path target = Paths.get(to);
            Files.createDirectories(target.toAbsolutePath().getParent());
            Files.copy(Paths.get(from), target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    /** A folder of a company below the suppliers' base (<tmp>/suppliers/<companyId>/); its temporary files are in "tmp_files/". */
    public static String getDirOffSupplierBase(int companyId, String dir) {
        String name = DirectoriesEnum.TMP_DIR_ENUM.str.equals(dir) ? "tmp_files" : dir.toLowerCase();
        return Paths.get(System.getProperty("java.io.tmpdir"), "suppliers", String.valueOf(companyId), name) + File.separator;
    }
}
