// Rewrites an AAR built on the old support library (android.support.*) to AndroidX with Google's
// Jetifier, as Gradle's android.enableJetifier does. Run by scripts/aapt.sh: Jetify.java IN OUT.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

@SuppressWarnings("deprecation") // createProcessor3 is the processor entry point of this Jetifier release
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
