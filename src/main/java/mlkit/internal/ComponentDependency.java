package mlkit.internal;

/** Names a required dependency of InstanceIdProvider.COMPONENT. */
public final class ComponentDependency {}
