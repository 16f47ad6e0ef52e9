(function () {
  var significantQueryArgs = {{SIGNIFICANT_QUERY_ARGS}};
  var script = document.createElement("script");
  script.src = "{{BROWSER_DETECT_SCRIPT_URL}}";
  script.setAttribute("data-query-args", JSON.stringify(significantQueryArgs));
  document.head.appendChild(script);
})();
