/*
 * Collects device attributes and warnings from a WarningsMap and serializes them as a JSON string
 * through toString. The builder takes a snapshot of the map's values into new lists, and
 * setDeviceInfo may add an optional SCA section before serialization. toString sorts attributes by
 * whether they hold a value, keeps only warning IDs, and drops any group that is empty.
 */
package com.brirara.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.emvco.threeds.core.Warning;

final class DeviceInfoPayload {
    private List<Attribute> attributes;

    private ScaDeviceInfo scaDeviceInfo;

    private List<Warning> warnings;

    static class DeviceInfoPayloadBuilder {

        private List<Attribute> attributes;

        private List<Warning> warnings;

        private WarningsMap warningsMap;

        DeviceInfoPayloadBuilder(WarningsMap warningsMap) {
            this.warningsMap = warningsMap;
        }

        /**
         * Each call makes new lists from the map's current values, so later changes to the map do
         * not affect a payload already built, though the elements themselves are shared.
         */
        DeviceInfoPayload build() {
            this.attributes = new ArrayList();
            this.warnings = new ArrayList();
            this.attributes.addAll(this.warningsMap.getAttributes().values());
            this.warnings.addAll(this.warningsMap.getWarnings().values());
            return new DeviceInfoPayload(this.attributes, this.warnings);
        }
    }

    private DeviceInfoPayload(List<Attribute> list, List<Warning> list2) {
        this.attributes = list;
        this.warnings = list2;
    }

    void setDeviceInfo(ScaDeviceInfo scaDeviceInfo) {
        this.scaDeviceInfo = scaDeviceInfo;
    }

    /**
     * Groups attributes with a value under "DD" and those without under "DPNA", and lists warning
     * IDs under "SW". "DV" is always present, and "SCA" appears only if it was set. For example,
     * with no attributes, no warnings and no SCA info, the output is {"DV":"1.4"}. Key order
     * follows HashMap iteration, so it is not fixed.
     */
    @Override
    public String toString() {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        for (Attribute attribute : this.attributes) {
            // Attributes without a value are still written with their toString text, under the
            // separate DPNA group.
            if (attribute.getValue().hasValue()) {
                hashMap.put(attribute.getName(), attribute.getValue().toString());
            } else {
                hashMap2.put(attribute.getName(), attribute.getValue().toString());
            }
        }
        ArrayList arrayList = new ArrayList();
        for (Warning warning : this.warnings) {
            arrayList.add(warning.getID());
        }
        HashMap hashMap3 = new HashMap();
        // Empty groups are left out entirely instead of being written as empty objects or arrays.
        if (!hashMap.isEmpty()) {
            hashMap3.put("DD", hashMap);
        }
        if (!hashMap2.isEmpty()) {
            hashMap3.put("DPNA", hashMap2);
        }
        if (!arrayList.isEmpty()) {
            hashMap3.put("SW", arrayList);
        }
        hashMap3.put("DV", "1.4");
        if (this.scaDeviceInfo != null) {
            hashMap3.put("SCA", this.scaDeviceInfo);
        }
        return SdkUtils.getGson().toJson((Object) hashMap3);
    }
}
