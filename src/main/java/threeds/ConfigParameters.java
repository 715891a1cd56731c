package threeds;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings handed to ThreeDS2Service.initialize: named parameters in groups, and directory servers
 * (keyed by their id) that replace the SDK's built-in ones.
 */
public final class ConfigParameters {
    private final Map<String, String> parameters = new HashMap<>();
    private final Map<String, DirectoryServer> directoryServers = new HashMap<>();

    public void addParam(String group, String name, String value) {
        parameters.put(group + "/" + name, value);
    }

    public String getParameter(String group, String name) {
        return parameters.get(group + "/" + name);
    }

    public void addDirectoryServer(DirectoryServer directoryServer) {
        directoryServers.put(directoryServer.getRid(), directoryServer);
    }

    public Map<String, DirectoryServer> getDirectoryServers() {
        return directoryServers;
    }
}
