/*
 * Mirrors a nested data tree: countries, each with a name, an image, states holding cities, and
 * members with a name, image and contact. No field has a setter or constructor argument, so values
 * come only from a reflective reader that matches field names. Every class, nested ones included,
 * implements Serializable, so a whole country or member can travel in an Intent extra or Bundle.
 * Any field added at any level must also be serializable to keep that working.
 */
package com.wp.girls.number.model;

import java.io.Serializable;
import java.util.List;

public class CountryModel implements Serializable {
    private List<CountryBean> country;

    public List<CountryBean> getCountry() {
        return country;
    }

    public static class CountryBean implements Serializable {
        private String name;
        private String image;
        private List<StatesBean> states;
        private List<MembersBean> members;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public List<StatesBean> getStates() {
            return states;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public static class StatesBean implements Serializable {
            private String name;
            private List<CityBean> cities;

            public String getName() {
                return name;
            }

            public List<CityBean> getCities() {
                return cities;
            }
        }

        public static class CityBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class MembersBean implements Serializable {
            private String name;
            private String image;
            private String contact;

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getContact() {
                return contact;
            }
        }
    }
}
