/*
 * Converts one archive from support-library to androidx package names using the jetifier processor
 * with its default configuration. The first argument is the input file and the second is the
 * output file, passed to transform as a single mapping.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Build step: rewrites a support-library AAR into an androidx one. Arguments: input output. */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        Set<FileMapping> files = new HashSet<>();
        files.add(new FileMapping(new File(args[0]), new File(args[1])));
        processor.transform(files, true);
    }
}
