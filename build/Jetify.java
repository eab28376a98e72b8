// Rewrites a library built on android.support to AndroidX (classes, resources and manifest), with
// Jetifier's default mapping (a name with no mapping, such as the FILE_PROVIDER_PATHS meta-data
// key, stays as it is). Run by build/android.py: java -cp <jetifier jars> Jetify.java in out
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
