/*
 * Holds one record of twenty-one text values, each in a private String field with a get and set
 * pair and no other logic. Nothing is computed, checked or converted: a setter stores the
 * reference it is given, null included, and the matching getter returns that same reference. Every
 * field starts as null, so a getter called before its setter, or for a value that whatever filled
 * the object never supplied, returns null. The class declares no constructor, so Java supplies a
 * public no-argument one, and it overrides neither equals nor hashCode, so two instances holding
 * equal values are still unequal under equals.
 */
package dongtai.entity.main;

/**
 * Mutable, with no synchronization and no volatile fields, so an instance filled on one thread and
 * read on another needs some outside happens-before step, such as handing it over through a
 * concurrent queue.
 */
public class GetMedicalVisitPurchaseByYearEntityData {

        /**
         * The accessors repeat each code exactly, so getAAB034 reads AAB034. Under the JavaBeans
         * naming rule a name whose first two letters are upper case is not lower-cased, so the
         * property is also AAB034 and field-based and accessor-based mapping agree on the key.
         */
        private String AAB034;
        private String AAC001;
        private String AAE036;
        private String AAE040;
        private String AAE072;
        /**
         * Like every field here, the AKA values are kept as text, so any numeric or date reading a
         * caller needs begins with parsing these strings and must cope with null.
         */
        private String AKA063;
        private String AKA065;
        private String AKA069;
        private String AKA135;
        private String AKA236;
        private String AKB020;
        private String AKC125;
        private String AKC126;
        /**
         * AKC222 through AKC228 are seven separate fields; none is derived from another, so
         * setting one leaves the rest unchanged.
         */
        private String AKC222;
        private String AKC223;
        private String AKC224;
        private String AKC225;
        private String AKC226;
        private String AKC227;
        private String AKC228;
        private String AKC253;

        /**
         * Returns the stored reference as is; a value never set comes back as null, not as an
         * empty string.
         */
        public String getAAB034() {
            return AAB034;
        }

        /**
         * Stores the argument without trimming or validation; passing null clears the value, and a
         * later call overwrites an earlier one.
         */
        public void setAAB034(String AAB034) {
            this.AAB034 = AAB034;
        }

        public String getAAC001() {
            return AAC001;
        }

        public void setAAC001(String AAC001) {
            this.AAC001 = AAC001;
        }

        public String getAAE036() {
            return AAE036;
        }

        public void setAAE036(String AAE036) {
            this.AAE036 = AAE036;
        }

        public String getAAE040() {
            return AAE040;
        }

        public void setAAE040(String AAE040) {
            this.AAE040 = AAE040;
        }

        public String getAAE072() {
            return AAE072;
        }

        public void setAAE072(String AAE072) {
            this.AAE072 = AAE072;
        }

        public String getAKA063() {
            return AKA063;
        }

        public void setAKA063(String AKA063) {
            this.AKA063 = AKA063;
        }

        public String getAKA065() {
            return AKA065;
        }

        public void setAKA065(String AKA065) {
            this.AKA065 = AKA065;
        }

        public String getAKA069() {
            return AKA069;
        }

        public void setAKA069(String AKA069) {
            this.AKA069 = AKA069;
        }

        public String getAKA135() {
            return AKA135;
        }

        public void setAKA135(String AKA135) {
            this.AKA135 = AKA135;
        }

        public String getAKA236() {
            return AKA236;
        }

        public void setAKA236(String AKA236) {
            this.AKA236 = AKA236;
        }

        public String getAKB020() {
            return AKB020;
        }

        public void setAKB020(String AKB020) {
            this.AKB020 = AKB020;
        }

        public String getAKC125() {
            return AKC125;
        }

        public void setAKC125(String AKC125) {
            this.AKC125 = AKC125;
        }

        public String getAKC126() {
            return AKC126;
        }

        public void setAKC126(String AKC126) {
            this.AKC126 = AKC126;
        }

        public String getAKC222() {
            return AKC222;
        }

        public void setAKC222(String AKC222) {
            this.AKC222 = AKC222;
        }

        public String getAKC223() {
            return AKC223;
        }

        public void setAKC223(String AKC223) {
            this.AKC223 = AKC223;
        }

        public String getAKC224() {
            return AKC224;
        }

        public void setAKC224(String AKC224) {
            this.AKC224 = AKC224;
        }

        public String getAKC225() {
            return AKC225;
        }

        public void setAKC225(String AKC225) {
            this.AKC225 = AKC225;
        }

        public String getAKC226() {
            return AKC226;
        }

        public void setAKC226(String AKC226) {
            this.AKC226 = AKC226;
        }

        public String getAKC227() {
            return AKC227;
        }

        public void setAKC227(String AKC227) {
            this.AKC227 = AKC227;
        }

        public String getAKC228() {
            return AKC228;
        }

        public void setAKC228(String AKC228) {
            this.AKC228 = AKC228;
        }

        /**
         * The class has no toString, so logging an instance prints the class name and hash code
         * rather than any of these values.
         */
        public String getAKC253() {
            return AKC253;
        }

        public void setAKC253(String AKC253) {
            this.AKC253 = AKC253;
        }

}
