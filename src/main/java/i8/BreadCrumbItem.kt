package i8

/** A breadcrumb of the documents screen, under the name the folder observer imports. */
typealias BreadCrumbItem = crumbs.BreadCrumbItem
